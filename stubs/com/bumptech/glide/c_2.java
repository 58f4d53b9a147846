// Renamed Glide: hands on to com.bumptech.glide.Glide (E = with; its requests: q = load, t = asBitmap, h = apply,
// w = diskCacheStrategy, t1 = into, Q/S = pause/resume requests)
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class c_2 {
    private c_2() {}

    /** with(context) */
    public static Requests E(Context context) {
        return new Requests(Glide.with(context));
    }

    /** with(view) */
    public static Requests of(View view) {
        return new Requests(Glide.with(view));
    }

    /** A RequestManager with the short names. */
    public static final class Requests {
        private final RequestManager manager;

        Requests(RequestManager manager) {
            this.manager = manager;
        }

        /** load */
        public Builder<android.graphics.drawable.Drawable> q(String url) {
            return new Builder<>(manager.load(url));
        }

        /** asBitmap */
        public Builder<Bitmap> t() {
            return new Builder<>(manager.asBitmap());
        }

        /** pauseRequests */
        public void Q() {
            manager.pauseRequests();
        }

        /** resumeRequests */
        public void S() {
            manager.resumeRequests();
        }
    }

    /** A RequestBuilder with the short names. */
    public static final class Builder<T> {
        private RequestBuilder<T> builder;

        Builder(RequestBuilder<T> builder) {
            this.builder = builder;
        }

        /** load */
        public Builder<T> q(String url) {
            builder = builder.load(url);
            return this;
        }

        /** apply */
        public Builder<T> h(RequestOptions options) {
            builder = builder.apply(options);
            return this;
        }

        /** diskCacheStrategy */
        public Builder<T> w(DiskCacheStrategy strategy) {
            builder = builder.diskCacheStrategy(strategy);
            return this;
        }

        /** into */
        public void t1(ImageView view) {
            builder.into(view);
        }
    }
}
