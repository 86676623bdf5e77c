/*
 * Describes a story submission with the SubmitStory, an optional draft id and an optional error
 * list; the two-argument constructor passes null errors.
 */
package com.renlabex.app.android.event;

import com.renlabex.app.android.model.request.SubmitStory;

import java.util.List;

public class StorySubmitEvent {

    private final SubmitStory submitted;
    private final List<String> errors;
    private final Integer storyId;

    public StorySubmitEvent(SubmitStory story, Integer storyId) {
        this(story, storyId, null);
    }

    public StorySubmitEvent(SubmitStory submitted, Integer storyId, List<String> errors) {
        this.submitted = submitted;
        this.storyId = storyId;
        this.errors = errors;
    }

    /**
     * Null and empty lists both count as success; a list holding one message yields false.
     */
    public boolean success() {
        return errors == null || errors.isEmpty();
    }

    public List<String> getErrors() {
        return errors;
    }

    public SubmitStory getStory() {
        return submitted;
    }

    /** @return null if not from draft */
    public Integer getStoryId() {
        return storyId;
    }

    /**
     * True whenever a story id was given; passing null marks a non-draft submission.
     */
    public boolean isFromDraft() {
        return storyId != null;
    }

}
