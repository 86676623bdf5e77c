/*
 * Response listing conversations, an integer list under the name deleted, and a meta block.
 */
package com.renlabex.app.android.model.response;

import com.renlabex.app.android.model.Conversation;
import com.renlabex.app.android.model.Meta;
import com.renlabex.app.android.model.Model;

import java.util.List;

public class ConversationsResponse extends Model {

    public List<Conversation> conversations;
    public List<Integer> deleted;
    public Meta meta;
}
