// Stand-in for the in-house JSON API json.core.model that the e-sign SDK (com.ralmetra) imports (not in the tree, not served by Maven Central): a small implementation over org.json.
package json.core.model;

import java.util.LinkedHashMap;
import java.util.Map;

/** A JSON object; nested objects are handed out as JsonObjects over the same entries. */
public class JsonObject extends JsonElement {
    private final Map<String, Object> map;

    public JsonObject() {
        this(new LinkedHashMap<>());
    }

    JsonObject(Map<String, Object> map) {
        this.map = map;
    }

    public void put(String key, Object value) {
        map.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public Object get(String key) {
        Object value = map.get(key);
        return value instanceof Map ? new JsonObject((Map<String, Object>) value) : value;
    }

    /** The value as text: strings as they are, numbers and booleans printed, objects and arrays as JSON. */
    public String getString(String key) {
        Object value = get(key);
        if (value == null || value instanceof String) return (String) value;
        if (value instanceof Number || value instanceof Boolean) return String.valueOf(value);
        return Json.write(value);
    }

    /** The nested object; null when absent, an IllegalStateException when the value is no object. */
    public JsonObject getJsonObject(String key) {
        Object value = get(key);
        if (value == null || value instanceof JsonObject) return (JsonObject) value;
        throw new IllegalStateException(key + " is not a JSON object");
    }

    public Object remove(String key) {
        return map.remove(key);
    }

    @Override
    public String toJsonString() {
        return Json.write(map);
    }
}
