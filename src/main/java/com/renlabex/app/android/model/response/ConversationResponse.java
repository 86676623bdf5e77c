/*
 * Response wrapper holding a single conversation and its accompanying meta block.
 */
package com.renlabex.app.android.model.response;

import com.renlabex.app.android.model.Conversation;
import com.renlabex.app.android.model.Meta;
import com.renlabex.app.android.model.Model;

public class ConversationResponse extends Model {

    public Conversation conversation;
    public Meta meta;
}
