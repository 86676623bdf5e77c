/*
 * Response wrapper holding one comment and its accompanying meta block.
 */
package com.renlabex.app.android.model.response;

import com.renlabex.app.android.model.Comment;
import com.renlabex.app.android.model.Meta;
import com.renlabex.app.android.model.Model;

public class CommentResponse extends Model {

    public Comment comment;
    public Meta meta;
}
