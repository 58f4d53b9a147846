// Renamed RxBinding2 RxView.clicks: hands on to com.jakewharton.rxbinding2.view.RxView
package clicks;

import android.view.View;

public final class ViewClicks {
    private ViewClicks() {}

    public static kc.b0_2<Object> clicks(View view) {
        return kc.b0_2.from(com.jakewharton.rxbinding2.view.RxView.clicks(view));
    }
}
