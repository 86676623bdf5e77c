package com.renlabex.app.android.view.create;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ChipImageView extends ImageView {
    public ChipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing the height spec for both dimensions makes the width follow the height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure the width with the height spec so the image stays square
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}
