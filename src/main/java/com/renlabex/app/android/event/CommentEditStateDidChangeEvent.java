/*
 * Immutable holder for one Comment, set once at construction and returned unchanged by its only
 * getter.
 */
package com.renlabex.app.android.event;

import com.renlabex.app.android.model.Comment;

public class CommentEditStateDidChangeEvent {

    private final Comment comment;

    public CommentEditStateDidChangeEvent(Comment comment) {
        this.comment = comment;
    }

    public Comment getComment() {
        return comment;
    }
}
