// Stand-in for the in-house codec API codec.core.util (not in the tree, not served by Maven Central):
// bytes as Base64 text, for carrying them inside JSON.
package codec.core.util;

import android.util.Base64;

public class ByteEncoder {
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
