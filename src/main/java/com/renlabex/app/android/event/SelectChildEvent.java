/*
 * Carries the Child given at construction, returned unchanged by getChild.
 */
package com.renlabex.app.android.event;

import com.renlabex.app.android.model.Child;

public class SelectChildEvent {

    private final Child child;

    public SelectChildEvent(Child child) {
        this.child = child;
    }

    public Child getChild() {
        return child;
    }
}
