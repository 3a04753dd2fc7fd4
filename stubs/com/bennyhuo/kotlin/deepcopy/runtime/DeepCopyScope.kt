// Stand-in for KotlinDeepCopy's runtime (not served by Maven Central): copies a collection, each
// element through its own deepCopy() (the project's __DeepCopy.kt files) when it has one; other
// elements (numbers, strings) are immutable and kept.
package com.bennyhuo.kotlin.deepcopy.runtime

object DeepCopyScope {

    @JvmStatic
    fun deepCopy(collection: Collection<*>): Collection<*> = collection.map { copy(it) }

    private fun copy(element: Any?): Any? {
        if (element == null) return null
        val type = element.javaClass
        for (facade in listOf(type.name + "__DeepCopyKt", type.name + "__DeepCopy")) {
            val method = try {
                Class.forName(facade, true, type.classLoader).getMethod("deepCopy", type)
            } catch (e: ReflectiveOperationException) {
                continue
            }
            return method.invoke(null, element)
        }
        return if (element is Collection<*>) deepCopy(element) else element
    }
}
