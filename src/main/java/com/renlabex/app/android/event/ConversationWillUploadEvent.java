/*
 * Carries the SubmitConversation given at construction, exposed through getConversation.
 */
package com.renlabex.app.android.event;

import com.renlabex.app.android.model.request.SubmitConversation;

public class ConversationWillUploadEvent {

    private final SubmitConversation posted;

    public ConversationWillUploadEvent(SubmitConversation posted) {
        this.posted = posted;
    }

    public SubmitConversation getConversation() {
        return posted;
    }

    /**
     * Returns true unconditionally, because no field in this class records an error or outcome.
     */
    public boolean success() {
        return true;
    }

}
