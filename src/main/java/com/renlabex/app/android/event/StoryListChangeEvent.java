/*
 * Carries a list of Story objects passed in at construction and returned as the same reference.
 */
package com.renlabex.app.android.event;

import com.renlabex.app.android.model.Story;

import java.util.List;

public class StoryListChangeEvent {

    private final List<Story> storyList;

    public StoryListChangeEvent(List<Story> storyList) {
        this.storyList = storyList;
    }

    public List<Story> getStoryList() {
        return storyList;
    }
}
