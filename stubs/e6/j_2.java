// Renamed Glide DiskCacheStrategy: hands on to com.bumptech.glide.load.engine.DiskCacheStrategy (a = ALL)
package e6;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class j_2 {
    private j_2() {}

    public static final DiskCacheStrategy a = DiskCacheStrategy.ALL;
}
