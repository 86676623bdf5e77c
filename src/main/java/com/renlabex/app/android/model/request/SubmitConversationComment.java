/*
 * Comment text plus the nullable conversation and post ids it targets.
 */
package com.renlabex.app.android.model.request;

import com.renlabex.app.android.model.Model;

public class SubmitConversationComment extends Model {

    public String text;
    public Integer conversationId;
    public Integer postId;
}
