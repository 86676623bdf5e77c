/*
 * Carries a PendingStory plus a mutable handled flag, so whoever holds the event afterwards can
 * check through isHandled whether it was marked.
 */
package com.renlabex.app.android.event;

import com.renlabex.app.android.model.PendingStory;

public class EditFailedPendingStoryEvent {

    /**
     * Defaults to false; only setHandled changes it.
     */
    private boolean handled;

    private final PendingStory story;

    public EditFailedPendingStoryEvent(PendingStory story) {
        this.story = story;
    }

    public PendingStory getStory() {
        return story;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }
}
