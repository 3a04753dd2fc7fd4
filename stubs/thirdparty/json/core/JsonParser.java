// Stand-in for the in-house JSON API thirdparty.json.core (not in the tree, not served by Maven
// Central): reads JSON text over org.json.
package thirdparty.json.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JsonParser {
    /** The JSON object in the text as a map; nested objects are maps, arrays lists. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> parseMap(String text) throws JSONException {
        return (Map<String, Object>) plain(new JSONObject(text));
    }

    private static Object plain(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject o = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(o.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray a = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) list.add(plain(a.get(i)));
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
