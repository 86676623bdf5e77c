/*
 * Holds one conversation as public fields and splits its attached media into two lists: images and
 * videos for a gallery, and documents and audio for files. Every MediaType value is one of those
 * four, so each media item lands in exactly one of the two lists. Equality and hashing use only
 * the id.
 */
package com.renlabex.app.android.model;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class Conversation extends Model {
    public static final String CONVERSATION_TYPE_CONVERSATION = "conversations";
    public static final String CONVERSATION_TYPE_NOTE = "notes";
    public static final String CONVERSATION_TYPE_COMMUNITY_POST = "community-posts";

    public int id;
    public Date createdAt;
    public Date updatedAt;
    public Integer groupId;
    public String groupName;
    public String type;
    public String content;
    public boolean canComment;
    public Child child;
    public User user;
    public long updated;
    public List<User> recipients;
    public List<Comment> comments;
    public List<Media> mediaItems;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means a PendingConversation never equals a plain Conversation,
        // even when the ids match.
        if (o == null || getClass() != o.getClass()) return false;

        Conversation that = (Conversation) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public List<Media> getGalleryItems() {
        // A new list is built on each call, so callers may modify it freely; a null mediaItems
        // gives an empty list rather than null.
        List<Media> list = new LinkedList<>();
        if (null == mediaItems) {
            return list;
        }
        for (Media m : mediaItems) {
            // Each element must be non-null, since its type is read directly; Media caches the
            // type after the first call.
            Media.MediaType mediaType = m.getMediaType();
            if (mediaType.equals(Media.MediaType.IMAGE) ||
                    mediaType.equals(Media.MediaType.VIDEO)) {
                list.add(m);
            }
        }
        return list;
    }

    /**
     * This mirrors getGalleryItems with the other two media types, so the two results together
     * cover every item exactly once.
     */
    public List<Media> getDocumentItems() {
        List<Media> list = new LinkedList<>();
        if (null == mediaItems) {
            return list;
        }
        for (Media m : mediaItems) {
            Media.MediaType mediaType = m.getMediaType();
            if (mediaType.equals(Media.MediaType.DOCUMENT) ||
                    mediaType.equals(Media.MediaType.AUDIO)) {
                list.add(m);
            }
        }
        return list;
    }

    @interface ConversationType {
    }
}
