// Stand-in for the in-house JSON API thirdparty.json.core (not in the tree, not served by Maven
// Central): named values of a JSON object, in insertion order.
package thirdparty.json.core;

import java.util.LinkedHashMap;

public class JsonData extends LinkedHashMap<String, Object> {
}
