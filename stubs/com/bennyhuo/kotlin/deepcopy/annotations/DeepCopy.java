// Stand-in for KotlinDeepCopy's @DeepCopy (not served by Maven Central): marks a data class that has a
// generated deepCopy() extension (the <Class>__DeepCopy.kt files).
package com.bennyhuo.kotlin.deepcopy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface DeepCopy {
}
