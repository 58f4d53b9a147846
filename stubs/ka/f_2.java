// Renamed PictureSelector ImageEngine: how the picker loads images (the app's ImageLoader implements it)
package ka;

import android.content.Context;
import android.widget.ImageView;

public interface f_2 {
    void a(Context context, String url, ImageView imageView);

    void d(Context context, String url, ImageView imageView);

    void e(Context context, String url, ImageView imageView);

    void f(Context context, ImageView imageView, String url, int maxWidth, int maxHeight);

    void b(Context context);

    void c(Context context);
}
