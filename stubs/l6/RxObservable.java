// Renamed Glide DiskCacheStrategy constants (misleading name kept as the caller writes it): DEFAULT = AUTOMATIC
package l6;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class RxObservable {
    private RxObservable() {}

    public static final DiskCacheStrategy DEFAULT = DiskCacheStrategy.AUTOMATIC;
}
