/*
 * Response wrapper whose community post is parsed as a Conversation, along with its meta block.
 */
package com.renlabex.app.android.model.response;

import com.renlabex.app.android.model.Conversation;
import com.renlabex.app.android.model.Meta;
import com.renlabex.app.android.model.Model;

public class CommunityPostResponse extends Model {

    public Conversation communityPost;
    public Meta meta;
}
