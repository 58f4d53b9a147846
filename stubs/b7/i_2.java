// Renamed Glide RequestOptions: hands on to com.bumptech.glide.request.RequestOptions
// (r1 = overrideOf, M0 = sizeMultiplier, W0 = transform, C0 = placeholder, m = centerCrop,
// s0 = dontAnimate, w = diskCacheStrategy)
package b7;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

public class i_2 extends RequestOptions {
    public static i_2 r1(int width, int height) {
        return (i_2) new i_2().override(width, height);
    }

    public i_2 M0(float multiplier) {
        return (i_2) sizeMultiplier(multiplier);
    }

    @SafeVarargs
    public final i_2 W0(Transformation<Bitmap>... transformations) {
        return (i_2) transform(transformations);
    }

    public i_2 C0(int resourceId) {
        return (i_2) placeholder(resourceId);
    }

    public i_2 s0() {
        return (i_2) dontAnimate();
    }

    public i_2 w(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (i_2) diskCacheStrategy(strategy);
    }

    public i_2 m() {
        return (i_2) centerCrop();
    }
}
