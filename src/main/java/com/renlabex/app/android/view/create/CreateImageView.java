/*
 * Image view whose height follows its width: onMeasure hands the width spec in for both
 * dimensions.
 */
package com.renlabex.app.android.view.create;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CreateImageView extends ImageView {

    public CreateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);    // Measure and lay out the view as a square
    }
}
