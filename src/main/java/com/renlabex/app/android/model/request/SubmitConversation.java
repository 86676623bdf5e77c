/*
 * Carries a conversation submission: its text content, recipient ids and a map of updated media
 * items. Helper methods report whether anything was entered and whether recipients exist, and
 * equality covers all three fields.
 */
package com.renlabex.app.android.model.request;

import com.renlabex.app.android.model.Model;

import java.util.LinkedHashMap;
import java.util.List;

public class SubmitConversation extends Model {

    public LinkedHashMap<String, Object> updatedMediaItems;
    public String content;
    public List<String> recipientIds;

    /**
     * Empty means no content text and no media entries, with null and empty counted alike;
     * recipients are not considered.
     */
    public boolean isEmpty() {
        return (content == null || content.isEmpty()) && (updatedMediaItems == null || updatedMediaItems.isEmpty());
    }

    public boolean hasRecipients() {
        return recipientIds != null && recipientIds.size() > 0;
    }

    /**
     * Null-safe equality field by field; hashCode combines the same three fields, so equal objects
     * hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SubmitConversation that = (SubmitConversation) o;

        if (content != null ? !content.equals(that.content) : that.content != null) return false;
        if (recipientIds != null ? !recipientIds.equals(that.recipientIds) : that.recipientIds != null)
            return false;
        return updatedMediaItems != null ? updatedMediaItems.equals(that.updatedMediaItems) : that.updatedMediaItems == null;
    }

    @Override
    public int hashCode() {
        int result = content != null ? content.hashCode() : 0;
        result = 31 * result + (recipientIds != null ? recipientIds.hashCode() : 0);
        result = 31 * result + (updatedMediaItems != null ? updatedMediaItems.hashCode() : 0);
        return result;
    }
}
