/*
 * Holds one comment as plain public fields. Equality and hashing use only the numeric id, so two
 * objects with the same id but different text or dates compare equal and land in the same hash
 * bucket.
 */
package com.renlabex.app.android.model;

import java.util.Date;
import java.util.List;

public class Comment extends Model {
    public int id;
    public int postId;
    public int conversationId;
    public Integer childId;
    public Date createdAt;
    public Date updatedAt;
    public String text;
    public User user;
    public List<Media> mediaItems;

    public boolean internal_isPonderingDeletion;
    public Integer internal_submittedId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof rather than a class check lets a PendingComment equal a plain Comment with
        // the same id.
        if (o == null || !(o instanceof Comment)) return false;

        Comment comment = (Comment) o;
        return id == comment.id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
