/*
 * Carries the Groups object given at construction, returned unchanged by getGroups.
 */
package com.renlabex.app.android.event;

import com.renlabex.app.android.model.Groups;

public class GroupsChangeEvent {

    private final Groups groups;

    public GroupsChangeEvent(Groups groups) {
        this.groups = groups;
    }

    public Groups getGroups() {
        return groups;
    }
}
