/*
 * Carries a list of LearningCenter recipients passed in at construction.
 */
package com.renlabex.app.android.event;

import com.renlabex.app.android.model.LearningCenter;

import java.util.List;

public class RecipientsChangeEvent {

    private final List<LearningCenter> recipients;

    public RecipientsChangeEvent(List<LearningCenter> recipients) {
        this.recipients = recipients;
    }

    /**
     * Returns the stored reference itself, so the list is not copied.
     */
    public List<LearningCenter> getRecipients() {
        return recipients;
    }
}
