// Renamed SmartRefreshLayout RefreshLayout interface: hands on to com.scwang.smartrefresh.layout.api.RefreshLayout
package fb;

public interface j_2 extends com.scwang.smartrefresh.layout.api.RefreshLayout {
}
