/*
 * Holds one PendingStory, fixed at construction and returned unchanged by getStory.
 */
package com.renlabex.app.android.event;

import com.renlabex.app.android.model.PendingStory;

public class StoryUploadDidFailEvent {

    private final PendingStory story;

    public StoryUploadDidFailEvent(PendingStory story) {
        this.story = story;
    }

    public PendingStory getStory() {
        return story;
    }
}
