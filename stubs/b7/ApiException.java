// Renamed Glide RequestOptions (misleading name kept as the caller writes it): applyDefaults = centerCrop, with = diskCacheStrategy
package b7;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ApiException extends RequestOptions {
    public ApiException applyDefaults() {
        centerCrop();
        return this;
    }

    public ApiException with(DiskCacheStrategy strategy) {
        diskCacheStrategy(strategy);
        return this;
    }
}
