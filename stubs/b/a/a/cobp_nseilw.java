// Stand-in for b.a.a.cobp_nseilw, a JSON object class of the obfuscated in-house JSON library that the
// e-sign SDK (com.ralmetra) imports (not in the tree, not served by Maven Central): a small
// implementation over the json.core.model stand-in.
package b.a.a;

import json.core.model.JsonObject;

public class cobp_nseilw {
    private final JsonObject object;

    cobp_nseilw(JsonObject object) {
        this.object = object;
    }

    /** The value under the key as text; null when absent. */
    public String cobp_whifwale(String key) {
        return object.getString(key);
    }

    public Object remove(String key) {
        return object.remove(key);
    }

    /** The object as JSON text. */
    public String cobp_d32of() {
        return object.toJsonString();
    }
}
