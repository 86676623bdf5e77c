package com.renlabex.common.android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatFrameLayout;

/**
 * A {@link android.widget.FrameLayout} that resizes itself to match a specified aspect ratio.
 */
public class AspectRatioFrameLayout extends AppCompatFrameLayout {

    /**
     * The width / height aspect ratio to use.
     */
    private float videoAspectRatio;

    /**
     * The maximum allowed ratio difference between the target aspect ratio and the view's aspect
     * ratio.
     */
    private final static float MAX_ASPECT_RATIO_DEFORMATION_FRACTION = 0.01f;


    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Set the aspect ratio that this {@link AspectRatioFrameLayout} should enforce.
     *
     * @param widthHeightRatio The aspect ratio to enforce as (width / height).
     */
    public void setAspectRatio(
        float widthHeightRatio
    ) {
        if (this.videoAspectRatio != widthHeightRatio) {
            this.videoAspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super measure to set our size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A zero ratio means none was set, so the parent's measurement is kept unchanged.
        if (videoAspectRatio == 0) {
            // Aspect ratio isn't set, don't do anything.
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // A measured height of 0 makes this ratio infinite or NaN.
        float viewAspectRatio = (float) width / height;
        // A positive result means the target is wider than measured. Example: target 2.0 and a
        // 100x100 view give 1.0, which is outside the 1% tolerance.
        float aspectDeformation = videoAspectRatio / viewAspectRatio - 1;
        if (Math.abs(aspectDeformation) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION) {
            // We're within the allowed tolerance.
            return;
        }

        // We're not within the allowed tolerance.
        if (aspectDeformation > 0) {
            height = (int) (width / videoAspectRatio);
        } else {
            width = (int) (height * videoAspectRatio);
        }

        // Super measure again with the modified dimensions.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        );
    }
}
