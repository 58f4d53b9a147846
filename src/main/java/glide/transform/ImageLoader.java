package glide.transform;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads a picture from a URL into an image view with Glide: cropped to the view, its corners
 * rounded by the given radius (px), the given drawable shown while loading and when the picture
 * can't be had.
 */
public class ImageLoader {

    public static void loadUrlWithRoundedCorners(Context context, int errorRes, int radius, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(Math.max(1, radius)))
                        .placeholder(errorRes)
                        .error(errorRes))
                .into(imageView);
    }

    /** The same picture load as loadUrlWithRoundedCorners. */
    public static void loadImage(Context context, int errorRes, int radius, String url, ImageView imageView) {
        loadUrlWithRoundedCorners(context, errorRes, radius, url, imageView);
    }
}
