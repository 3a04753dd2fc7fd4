// Stand-in for the in-house JSON API json.core.model that the e-sign SDK (com.ralmetra) imports (not in the tree, not served by Maven Central): a small implementation over org.json.
package json.core.model;

import java.util.Map;

/** A JSON value, with reading and writing of JSON text. */
public abstract class JsonElement {
    public abstract String toJsonString();

    @Override
    public String toString() {
        return toJsonString();
    }

    /** The JSON object in the text; null for null text, an IllegalArgumentException for other text. */
    @SuppressWarnings("unchecked")
    public static JsonObject convert(String text) {
        if (text == null) return null;
        Object value = Json.read(text);
        if (!(value instanceof Map)) throw new IllegalArgumentException("not a JSON object: " + text);
        return new JsonObject((Map<String, Object>) value);
    }

    /** The value in the text: a Map, a List, a String, a Number, a Boolean or null. */
    public static Object parse(String text) {
        return Json.read(text);
    }

    public static String stringify(Object value) {
        return Json.write(value);
    }
}
