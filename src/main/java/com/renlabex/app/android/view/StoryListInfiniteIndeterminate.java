/*
 * A progress indicator shown at the end of the story list only while the story list controller
 * reports another page. It checks when attached, and again on each story list change event
 * received while attached. Checking on attach catches any change that happened while the view was
 * detached and unregistered.
 */
package com.renlabex.app.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.squareup.otto.Subscribe;
import com.renlabex.app.android.RenlabexApp;
import com.renlabex.app.android.controller.StoryListController;
import com.renlabex.app.android.event.StoryListChangeEvent;

public class StoryListInfiniteIndeterminate extends MaterialProgressBar {

    public StoryListInfiniteIndeterminate(Context context) {
        super(context);
    }

    public StoryListInfiniteIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoryListInfiniteIndeterminate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        RenlabexApp.getEventBus().register(this);
        hideIfNeeded();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        RenlabexApp.getEventBus().unregister(this);
    }


    @Subscribe
    public void onStoryListChanged(StoryListChangeEvent ignored) {
        hideIfNeeded();
    }

    public void hideIfNeeded() {
        // GONE rather than INVISIBLE, so the indicator takes no space once there is nothing more
        // to load.
        setVisibility(StoryListController.hasNext() ? VISIBLE : GONE);
    }
}
