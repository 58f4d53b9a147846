// Renamed AutoDispose AutoDispose: hands on to com.uber.autodispose.AutoDispose (b = autoDisposable)
package pb;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ScopeProvider;

public final class d_2 {
    private d_2() {}

    /** autoDisposable */
    public static <T> h_2<T> b(ScopeProvider provider) {
        return new h_2<>(AutoDispose.<T>autoDisposable(provider));
    }
}
