/*
 * LinearLayout that always fills at least the height offered by its parent, while letting its
 * children measure as tall as their content needs.
 */
package com.renlabex.common.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class GreedyLinearLayout extends LinearLayout {

    public GreedyLinearLayout(Context context) {
        super(context);
    }

    public GreedyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GreedyLinearLayout(
        Context context,
        AttributeSet attrs,
        int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int maxHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Measuring with an UNSPECIFIED height lets children exceed the offered size instead of
        // being clipped to it.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.UNSPECIFIED)
        );

        // Shorter content is stretched to the offered height, and taller content keeps its own
        // height; with 500 offered, 300 of content gives 500 and 800 of content stays 800.
        if (getMeasuredHeight() < maxHeight) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight);
        }
    }
}
