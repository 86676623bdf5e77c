/*
 * Carries a SubmitStory about to upload and an optional draft id; success returns true
 * unconditionally.
 */
package com.renlabex.app.android.event;

import com.renlabex.app.android.model.request.SubmitStory;

import java.util.List;

public class StoryWillUploadEvent {

    private final SubmitStory submitted;
    /**
     * Null means the story did not come from a draft, as getStoryId and isFromDraft rely on.
     */
    private final Integer storyId;

    public StoryWillUploadEvent(SubmitStory story, Integer storyId) {
        this(story, storyId, null);
    }

    public StoryWillUploadEvent(SubmitStory submitted, Integer storyId, List<String> errors) {
        this.submitted = submitted;
        this.storyId = storyId;
    }

    public boolean success() {
        return true;
    }

    public SubmitStory getStory() {
        return submitted;
    }

    /** @return null if not from draft */
    public Integer getStoryId() {
        return storyId;
    }

    /**
     * True whenever storyId is non-null, matching the null contract documented on getStoryId.
     */
    public boolean isFromDraft() {
        return storyId != null;
    }

}
