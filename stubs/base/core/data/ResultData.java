// Stand-in for the in-house message API base.core.data (not in the tree, not served by Maven Central):
// the data part of a result sent back to the page; an empty one here.
package base.core.data;

public class ResultData {
}
