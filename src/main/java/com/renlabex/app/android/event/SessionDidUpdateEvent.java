/*
 * Carries the User given at construction, returned unchanged by getUser.
 */
package com.renlabex.app.android.event;

import com.renlabex.app.android.model.User;

public class SessionDidUpdateEvent {

    private final User user;

    public SessionDidUpdateEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

}
