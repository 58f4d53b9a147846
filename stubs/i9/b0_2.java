// Renamed RxBinding2 RxView: hands on to com.jakewharton.rxbinding2.view.RxView (f = clicks, u = longClicks, B = touches)
package i9;

import android.view.MotionEvent;
import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

public final class b0_2 {
    private b0_2() {}

    public static kc.b0_2<Object> f(View view) {
        return kc.b0_2.from(RxView.clicks(view));
    }

    public static kc.b0_2<Object> u(View view) {
        return kc.b0_2.from(RxView.longClicks(view));
    }

    public static kc.b0_2<MotionEvent> B(View view) {
        return kc.b0_2.from(RxView.touches(view));
    }
}
