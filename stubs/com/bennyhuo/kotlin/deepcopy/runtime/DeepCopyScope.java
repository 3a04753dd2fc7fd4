// Stand-in for KotlinDeepCopy's runtime (not served by Maven Central): deep-copies a value. Lists,
// sets and maps are copied element by element; an object whose class has a generated
// deepCopy(<Class>) in <Class>__DeepCopyKt is copied by it; anything else (strings, numbers, other
// objects) is taken as it is.
package com.bennyhuo.kotlin.deepcopy.runtime;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DeepCopyScope {
    private DeepCopyScope() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T deepCopy(T value) {
        if (value == null) return null;
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object o : (Collection<?>) value) copy.add(deepCopy(o));
            return (T) copy;
        }
        if (value instanceof Set) {
            Set<Object> copy = new LinkedHashSet<>();
            for (Object o : (Collection<?>) value) copy.add(deepCopy(o));
            return (T) copy;
        }
        if (value instanceof Map) {
            Map<Object, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) copy.put(e.getKey(), deepCopy(e.getValue()));
            return (T) copy;
        }
        Class<?> type = value.getClass();
        try {
            Method copier = Class.forName(type.getName() + "__DeepCopyKt", true, type.getClassLoader())
                    .getMethod("deepCopy", type);
            return (T) copier.invoke(null, value);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            return value;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("deepCopy of " + type.getName(), e);
        }
    }
}
