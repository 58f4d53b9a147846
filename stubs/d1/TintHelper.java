// Renamed AndroidX ImageViewCompat tinting: hands on to androidx.core.widget.ImageViewCompat (applyTint = setImageTintList)
package d1;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

public final class TintHelper {
    private TintHelper() {}

    public static void applyTint(ImageView view, ColorStateList tint) {
        ImageViewCompat.setImageTintList(view, tint);
    }
}
