// Renamed skin-support SkinCompatSupportable (a view that re-reads its colours on a theme change; c = applySkin)
package hi;

public interface g_2 {
    void c();
}
