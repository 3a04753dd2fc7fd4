// Stand-in for the in-house message API base.core.model that the e-sign SDK (com.ralmetra) imports
// (not in the tree, not served by Maven Central): the JSON body of a message.
package base.core.model;

import json.core.model.JsonValue;

public interface BodyInfo extends JsonValue {
}
