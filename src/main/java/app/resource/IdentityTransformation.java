package app.resource;

import android.content.Context;

import androidx.annotation.NonNull;

import j6.m_2;

import java.security.MessageDigest;

import l6.v_2;

/**
 * A transformation that returns the given resource and does nothing.
 *
 * @param <T> the type of data represented by the given resource
 */
public final class IdentityTransformation<T> implements m_2<T> {
    /**
     * One shared instance serves every T. The cast in getInstance is unchecked but holds because T
     * is never used beyond passing the resource through.
     */
    public static final m_2<?> IDENTITY = new IdentityTransformation<>();

    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> IdentityTransformation<T> getInstance() {
        return (IdentityTransformation<T>) IDENTITY;
    }

    @Override
    public void a(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    @NonNull
    public v_2<T> b(@NonNull Context context, @NonNull v_2<T> resource, int outWidth, int outHeight) {
        // Returns the same resource object and ignores the requested width and height.
        return resource;
    }
}
