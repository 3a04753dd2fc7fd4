// Stand-in for the in-house JSON API json.core.model that the e-sign SDK (com.ralmetra) imports (not in the tree, not served by Maven Central): a small implementation over org.json.
package json.core.model;

import base.core.model.BodyInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/** A JSON object of named values; usable as a message body. */
public class JsonMap implements BodyInfo {
    private final Map<String, Object> map;

    public JsonMap() {
        this(new LinkedHashMap<>());
    }

    public JsonMap(Map<String, Object> map) {
        this.map = new LinkedHashMap<>(map);
    }

    public void put(String key, Object value) {
        map.put(key, value);
    }

    @Override
    public String asJsonString() {
        return Json.write(map);
    }

    @Override
    public String toString() {
        return asJsonString();
    }
}
