// Stand-in for the in-house JSON API thirdparty.json.core (not in the tree, not served by Maven
// Central): the name a field or getter has in JSON.
package thirdparty.json.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface FieldName {
    String name();
}
