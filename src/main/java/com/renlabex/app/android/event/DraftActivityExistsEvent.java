/*
 * Flag object that starts false and turns true once checkIn is called; nothing resets it.
 */
package com.renlabex.app.android.event;

public class DraftActivityExistsEvent {
    private boolean exists;

    public boolean exists() {
        return exists;
    }

    public void checkIn() {
        exists = true;
    }
}
