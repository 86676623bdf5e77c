/*
 * Response wrapper whose note is parsed as a Conversation, along with its meta block.
 */
package com.renlabex.app.android.model.response;

import com.renlabex.app.android.model.Conversation;
import com.renlabex.app.android.model.Meta;
import com.renlabex.app.android.model.Model;

public class NoteResponse extends Model {

    public Conversation note;
    public Meta meta;
}
