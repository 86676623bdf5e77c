/*
 * A Picasso transformation that crops a bitmap to rounded corners. It paints the source through a
 * clamped bitmap shader into a new ARGB_8888 bitmap of the same size, using one radius for both
 * corner axes. The source bitmap is recycled once the result is drawn, which is the Transformation
 * contract whenever a new bitmap is returned.
 */
package com.renlabex.app.android.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class RoundedCornerTransformation implements Transformation {

    private final String key;
    private final int radius;


    public RoundedCornerTransformation(int radius) {
        super();
        this.radius = radius;
        // The key includes the radius, so Picasso caches results with different radii separately.
        this.key = "rct(radius = " + radius + ")";
    }


    @Override
    public Bitmap transform(Bitmap source) {
        final int width = source.getWidth();
        final int height = source.getHeight();

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        RectF rect = new RectF(0, 0, width, height);

        // The round rect covers the whole bitmap, and only pixels inside it are painted. The
        // corner pixels stay transparent, which is why the result is made with an alpha channel.
        canvas.drawRoundRect(rect, radius, radius, paint);

        if (source != result) {
            source.recycle();
        }

        return result;
    }

    @Override
    public String key() {
        return key;
    }
}
