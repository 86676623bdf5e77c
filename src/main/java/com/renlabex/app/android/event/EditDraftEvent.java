/*
 * Carries the Story given at construction, returned unchanged by getDraftStory.
 */
package com.renlabex.app.android.event;

import com.renlabex.app.android.model.Story;

public class EditDraftEvent {

    private final Story story;

    public EditDraftEvent(Story story) {
        this.story = story;
    }

    public Story getDraftStory() {
        return story;
    }
}
