/*
 * Pairs the newly selected Group with the one selected before it, both fixed at construction.
 */
package com.renlabex.app.android.event;

import com.renlabex.app.android.model.Group;

public class SelectedGroupDidChangeEvent {

    private final Group group;

    /**
     * The constructor stores both arguments without comparing or checking them, so this can be
     * null or equal to group.
     */
    private final Group previousGroup;

    public SelectedGroupDidChangeEvent(Group group, Group previousGroup) {
        this.group = group;
        this.previousGroup = previousGroup;
    }

    public Group getSelectedGroup() {
        return group;
    }

    public Group getPreviousGroup() {
        return previousGroup;
    }
}
