/*
 * Carries a Push and a one-way handled flag: it starts false, handled() sets it true, and nothing
 * resets it.
 */
package com.renlabex.app.android.event;

import com.renlabex.app.android.model.Push;

public class HandlePushEvent {
    private final Push push;
    private boolean handled;

    public HandlePushEvent(Push push) {
        this.push = push;
    }

    public void handled() {
        handled = true;
    }

    public boolean wasHandled() {
        return handled;
    }

    public Push getPush() {
        return push;
    }
}
