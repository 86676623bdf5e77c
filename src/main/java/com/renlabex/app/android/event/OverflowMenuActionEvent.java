/*
 * Carries one OverflowMenuAdapter.OverflowAction chosen at construction; the field is final and
 * getAction returns it unchanged.
 */
package com.renlabex.app.android.event;

import com.renlabex.app.android.view.adapter.OverflowMenuAdapter;

public class OverflowMenuActionEvent {

    private final OverflowMenuAdapter.OverflowAction action;

    public OverflowMenuActionEvent(OverflowMenuAdapter.OverflowAction action) {
        this.action = action;
    }

    public OverflowMenuAdapter.OverflowAction getAction() {
        return action;
    }
}
