// Renamed RxBinding2 RxTextView: hands on to com.jakewharton.rxbinding2.widget.RxTextView (p = textChanges)
package j9;

import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;

public final class w1_2 {
    private w1_2() {}

    public static kc.b0_2<CharSequence> p(TextView view) {
        return kc.b0_2.from(RxTextView.textChanges(view));
    }
}
