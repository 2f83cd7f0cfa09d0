/*
 * Glide bitmap transformation that centre-crops to the target size and then rounds the corners by
 * a fixed pixel radius. equals, hashCode and the disk-cache key all depend only on the class and
 * the radius. Glide can therefore reuse cached results across instances that share a radius.
 */
package com.ixletia.headquarters.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Centre-crops the image and rounds its corners by a radius in pixels. */
public class GlideRoundTransform extends BitmapTransformation {

    /**
     * The class name as UTF-8 bytes, computed once and fed into every disk-cache key.
     */
    private static final byte[] ID_BYTES = GlideRoundTransform.class.getName().getBytes(StandardCharsets.UTF_8);

    private final int radiusPx;

    public GlideRoundTransform(Context context, int radiusPx) {
        this.radiusPx = radiusPx;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        // Instances with the same radius compare equal, which lets Glide treat them as the same
        // transformation in its caches.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        return GlideRoundTransform.class.getName().hashCode() * 31 + radiusPx;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Appends the radius as 4 big-endian bytes, so a different radius gives a different cache
        // key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radiusPx).array());
    }
}
