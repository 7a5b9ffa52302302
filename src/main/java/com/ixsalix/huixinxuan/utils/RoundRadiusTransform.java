/*
 * Glide transformation that redraws a bitmap into a pooled bitmap of the same size, clipped to a
 * rounded rectangle whose corners are each either the given radius or square. setNeedCorner picks
 * the corners before use. The disk cache key carries the radius and all four flags, so differently
 * rounded results of one image are cached apart.
 */
package com.ixsalix.huixinxuan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds only the corners that setNeedCorner picks, in the order left-top, right-top,
 * left-bottom, right-bottom.
 */
public class RoundRadiusTransform extends BitmapTransformation {

    private final float radius;
    private boolean leftTop = true, rightTop = true, leftBottom = true, rightBottom = true;

    public RoundRadiusTransform(float radius) {
        this.radius = radius;
    }

    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The result keeps the source's own size; outWidth and outHeight are not used here.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // Path radii run clockwise as x,y pairs from the top left, so the order here is left-top,
        // right-top, right-bottom, left-bottom, which differs from setNeedCorner's argument order.
        float[] radii = {corner(leftTop), corner(leftTop), corner(rightTop), corner(rightTop),
                corner(rightBottom), corner(rightBottom), corner(leftBottom), corner(leftBottom)};
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()), radii, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    private float corner(boolean need) {
        return need ? radius : 0;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // With radius 8 and only the top corners, the key text is
        // RoundRadiusTransform8.0truetruefalsefalse.
        messageDigest.update(("RoundRadiusTransform" + radius + leftTop + rightTop + leftBottom + rightBottom).getBytes(StandardCharsets.UTF_8));
    }
}
