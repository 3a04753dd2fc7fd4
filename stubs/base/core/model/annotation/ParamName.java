// Stand-in for the in-house message API base.core.model (not in the tree, not served by Maven
// Central): the name a getter's value has in a message.
package base.core.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ParamName {
    String name();
}
