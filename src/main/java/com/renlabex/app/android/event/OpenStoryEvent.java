/*
 * Carries the Story given at construction, returned unchanged by getStory.
 */
package com.renlabex.app.android.event;

import com.renlabex.app.android.model.Story;

public class OpenStoryEvent {

    private final Story story;

    public OpenStoryEvent(Story story) {
        this.story = story;
    }

    public Story getStory() {
        return story;
    }
}
