/*
 * Holds one PendingConversation, fixed at construction and returned by the only accessor.
 */
package com.renlabex.app.android.event;

import com.renlabex.app.android.model.PendingConversation;

public class DiscardFailedPendingConversationEvent {

    /**
     * Final, so each instance keeps referring to the same pending conversation object.
     */
    private final PendingConversation conversation;

    public DiscardFailedPendingConversationEvent(PendingConversation conversation) {
        this.conversation = conversation;
    }

    public PendingConversation getConversation() {
        return conversation;
    }
}
