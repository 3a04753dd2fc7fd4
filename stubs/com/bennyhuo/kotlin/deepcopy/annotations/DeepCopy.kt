// Stand-in for KotlinDeepCopy's annotation (not served by Maven Central): marks a data class whose
// deepCopy() the project keeps in its __DeepCopy.kt files.
package com.bennyhuo.kotlin.deepcopy.annotations

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class DeepCopy
