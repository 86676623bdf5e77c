/*
 * Carries a list of Story drafts passed in at construction and returned as the same reference.
 */
package com.renlabex.app.android.event;

import com.renlabex.app.android.model.Story;

import java.util.List;

public class DraftListChangeEvent {

    private final List<Story> draftList;

    public DraftListChangeEvent(List<Story> draftList) {
        this.draftList = draftList;
    }

    public List<Story> getDraftList() {
        return draftList;
    }
}
