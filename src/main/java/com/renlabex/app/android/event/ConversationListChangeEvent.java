/*
 * Carries a list of Conversation objects that is passed in at construction and never replaced
 * afterwards.
 */
package com.renlabex.app.android.event;

import com.renlabex.app.android.model.Conversation;

import java.util.List;

public class ConversationListChangeEvent {

    private final List<Conversation> conversationList;

    public ConversationListChangeEvent(List<Conversation> conversationList) {
        this.conversationList = conversationList;
    }

    /**
     * Returns the stored reference itself, so changes either side makes to the list are seen by
     * the other.
     */
    public List<Conversation> getConversationList() {
        return conversationList;
    }
}
