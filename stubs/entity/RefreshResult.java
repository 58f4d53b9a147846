// Stand-in for the push service's tag refresh result (push is a stand-in): no tags
package entity;

public class RefreshResult {
}
