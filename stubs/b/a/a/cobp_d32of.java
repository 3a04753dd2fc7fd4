// Stand-in for b.a.a.cobp_d32of, the parser of the obfuscated in-house JSON library that the e-sign
// SDK (com.ralmetra) imports (not in the tree, not served by Maven Central): a small implementation
// over the json.core.model stand-in.
package b.a.a;

import json.core.model.JsonElement;

public class cobp_d32of {
    /** The JSON object in the text. */
    public static cobp_nseilw cobp_ftvfxor(String text) {
        return new cobp_nseilw(JsonElement.convert(text));
    }
}
