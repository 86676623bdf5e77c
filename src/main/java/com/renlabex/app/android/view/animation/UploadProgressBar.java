/*
 * A determinate progress bar whose fill layer is a TransitionDrawable that switches appearance
 * when progress reaches 100. init pulls that drawable out of the ScaleDrawable in the progress
 * layer of the layer-list resource. setProgress(animated, progress) updates the value and then
 * runs or reverses the transition. A completed flag makes each direction fire only on an actual
 * change between finished and unfinished.
 */
package com.renlabex.app.android.view.animation;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;

import com.renlabex.app.android.R;

public class UploadProgressBar extends AnimatingProgressBar {

    private static final int TRANSITION_DURATION = 300;

    private TransitionDrawable progressBar;
    private boolean completed;

    public UploadProgressBar(Context context) {
        super(context);
        init(context);
    }

    public UploadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UploadProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The resource must be a LayerDrawable whose progress layer is a ScaleDrawable wrapping a
        // TransitionDrawable, or these casts throw ClassCastException.
        LayerDrawable drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.upload_story_progress_drawable);
        progressBar = (TransitionDrawable) ((ScaleDrawable) drawable.findDrawableByLayerId(android.R.id.progress)).getDrawable();
        setIndeterminate(false);
        setProgressDrawable(drawable);
    }

    /**
     * Only exactly 100 counts as complete; e.g. 99 after 100 reverses the transition.
     */
    public void setProgress(boolean animated, int progress) {
        setProgress(progress);
        setCompleted(progress == 100, animated);
    }

    /**
     * Returns early when the state is unchanged, so repeated calls at 100 do not restart the
     * transition.
     */
    private void setCompleted(boolean completed, boolean animated) {
        if (completed) {
            if (this.completed) {
                return;
            }

            this.completed = true;
            // A duration of 0 switches to the completed look instantly.
            progressBar.startTransition(animated ? TRANSITION_DURATION : 0);
        } else {
            if (!this.completed) {
                return;
            }

            this.completed = false;
            progressBar.reverseTransition(animated ? TRANSITION_DURATION : 0);
        }
    }
}
