// Renamed skin-support SkinCompatSupportable (a view that re-reads its skin resources; refresh = applySkin)
package helper;

public interface Refreshable {
    void refresh();
}
