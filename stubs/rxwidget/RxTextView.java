// Renamed RxBinding2 RxTextView: hands on to com.jakewharton.rxbinding2.widget.RxTextView
package rxwidget;

import android.widget.TextView;

public final class RxTextView {
    private RxTextView() {}

    public static kc.b0_2<CharSequence> textChanges(TextView view) {
        return kc.b0_2.from(com.jakewharton.rxbinding2.widget.RxTextView.textChanges(view));
    }
}
