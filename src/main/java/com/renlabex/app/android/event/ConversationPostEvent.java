/*
 * Carries the SubmitConversation given at construction, exposed through getConversation.
 */
package com.renlabex.app.android.event;

import com.renlabex.app.android.model.request.SubmitConversation;

public class ConversationPostEvent {

    private final SubmitConversation posted;

    public ConversationPostEvent(SubmitConversation posted) {
        this.posted = posted;
    }

    public SubmitConversation getConversation() {
        return posted;
    }

    /**
     * Returns true unconditionally; the class holds no state that could mark a failure.
     */
    public boolean success() {
        return true;
    }

}
