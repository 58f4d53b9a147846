// Renamed Glide: hands on to com.bumptech.glide.Glide (k = with(view))
package w9;

import android.view.View;

import com.bumptech.glide.c_2;

public final class a_2 {
    private a_2() {}

    public static c_2.Requests k(View view) {
        return c_2.of(view);
    }
}
