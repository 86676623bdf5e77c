/*
 * A Comment built locally from a submit request, holding that request and a pending flag.
 */
package com.renlabex.app.android.model;

import com.renlabex.app.android.model.request.SubmitConversationComment;
import com.renlabex.app.android.utility.Session;

import java.util.Date;

public class PendingComment extends Comment {
    public boolean internal_isPending;
    public SubmitConversationComment internal_submitComment;

    public PendingComment() { }

    public PendingComment(SubmitConversationComment submitConversationComment) {
        internal_submitComment = submitConversationComment;
        text = submitConversationComment.text;

        createdAt = new Date();
        // Date.hashCode comes from the time in milliseconds, so the id is zero or negative.
        // Because equality uses only the id, two comments created in the same millisecond are
        // equal.
        id = -Math.abs(createdAt.hashCode());
        user = Session.getUser();
        // The field is an Integer, so it is checked for null before it is unboxed into the int
        // field.
        if (null != submitConversationComment.conversationId) {
            conversationId = submitConversationComment.conversationId;
        } else {
            // It's a story
            conversationId = submitConversationComment.postId;
        }
    }
}
