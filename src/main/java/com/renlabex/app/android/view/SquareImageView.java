/*
 * An ImageView whose measured width and height are equal, both set from the size it would get
 * along its width constraint.
 */
package com.renlabex.app.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs are passed with their axes swapped, so the measured height comes from the
        // incoming width spec. That height is then used for both sides.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        int size = getMeasuredHeight();
        setMeasuredDimension(size, size);
    }
}
