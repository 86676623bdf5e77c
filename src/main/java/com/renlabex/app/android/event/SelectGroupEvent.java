/*
 * Carries the Group given at construction, returned unchanged by getGroup.
 */
package com.renlabex.app.android.event;

import com.renlabex.app.android.model.Group;

public class SelectGroupEvent {

    private final Group group;

    public SelectGroupEvent(Group group) {
        this.group = group;
    }

    public Group getGroup() {
        return group;
    }
}
