// Stand-in for the in-house JSON API json.core.model that the e-sign SDK (com.ralmetra) imports (not in the tree, not served by Maven Central): a small implementation over org.json.
package json.core.model;

import java.util.Map;

/** A value that can be written as JSON. */
public interface JsonValue {
    String asJsonString();

    /** Maps and objects (by their fields) become a JsonMap; other values a JsonValue of their own. */
    @SuppressWarnings("unchecked")
    static JsonValue toJson(Object value) {
        if (value instanceof JsonValue) return (JsonValue) value;
        if (value instanceof Map) return new JsonMap((Map<String, Object>) value);
        if (value == null || value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                || value instanceof Iterable || value.getClass().isArray()) {
            return () -> Json.write(value);
        }
        return new JsonMap(Json.fields(value));
    }

    static String toJsonString(Object value) {
        return Json.write(value);
    }
}
