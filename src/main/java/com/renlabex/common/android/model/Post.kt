/*
 * Post is an immutable model, and its two paging methods return a new Post instead of changing the
 * receiver. Each one merges a page of comments before or after the existing ones and copies every
 * other field unchanged. Equality, hashing and toString are written out over all ten constructor
 * values. The nested Permissions class does the same over its five flags.
 */
package com.renlabex.common.android.model

import com.renlabex.common.android.model.entity.Media
import com.renlabex.common.android.utility.CollectionUtils
import java.util.Date

class Post(
        val id: String?,
        val user: User?,
        val message: String?,
        val media: List<Media>?,
        val comments: List<Comment>?,
        val commentsCount: Int,
        val isAnnouncement: Boolean,
        val createdAt: Date?,
        val updatedAt: Date?,
        val permissions: Permissions?
) : Model() {

    /**
     * Puts an earlier page in front of the existing comments. With comments [c3, c4] and page [c1,
     * c2], the result holds [c1, c2, c3, c4], and a null comments list yields a copy of page. The
     * list's capacity is set from both lengths.
     */
    fun prependingPage(page: List<Comment>): Post {
        val comments = ArrayList<Comment>(CollectionUtils.size(this.comments) + page.size)
        comments.addAll(page)
        this.comments?.let { comments.addAll(it) }
        // commentsCount is copied unchanged, not recomputed from the merged list.
        return Post(id, user, message, media, comments, commentsCount, isAnnouncement,
                createdAt, updatedAt, permissions)
    }

    /**
     * Existing comments come first and the page follows, so [c1, c2] plus page [c3, c4] gives [c1,
     * c2, c3, c4].
     */
    fun appendingPage(page: List<Comment>): Post {
        val comments = ArrayList<Comment>(CollectionUtils.size(this.comments) + page.size)
        this.comments?.let { comments.addAll(it) }
        comments.addAll(page)
        return Post(id, user, message, media, comments, commentsCount, isAnnouncement,
                createdAt, updatedAt, permissions)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rejects subclasses as well as other types.
        if (other == null || javaClass != other.javaClass) return false
        val post = other as Post
        if (commentsCount != post.commentsCount) return false
        if (isAnnouncement != post.isAnnouncement) return false
        if (id != post.id) return false
        if (user != post.user) return false
        if (message != post.message) return false
        if (media != post.media) return false
        // List equality is element by element, so the same comments in a different order make two
        // Posts unequal.
        if (comments != post.comments) return false
        if (createdAt != post.createdAt) return false
        if (updatedAt != post.updatedAt) return false
        return permissions == post.permissions
    }

    /**
     * Covers the same fields as equals, so equal Posts hash equally. A null field adds 0.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (user?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (media?.hashCode() ?: 0)
        result = 31 * result + (comments?.hashCode() ?: 0)
        result = 31 * result + commentsCount
        result = 31 * result + (if (isAnnouncement) 1 else 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (permissions?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Post{id='$id', user=$user, message='$message', media=$media, comments=$comments" +
                ", commentsCount=$commentsCount, isAnnouncement=$isAnnouncement, createdAt=$createdAt" +
                ", updatedAt=$updatedAt, permissions=$permissions}"
    }

    class Permissions(
            val edit: Boolean,
            val delete: Boolean,
            val commentText: Boolean,
            val commentImage: Boolean,
            val commentVideo: Boolean
    ) : Model() {

        companion object {
            /**
             * Because equals compares flags, any Permissions built with the same five values
             * equals these constants.
             */
            val ALL_FALSE = Permissions(false, false, false, false, false)
            val ALL_TRUE = Permissions(true, true, true, true, true)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            val permissions = other as Permissions
            if (edit != permissions.edit) return false
            if (delete != permissions.delete) return false
            if (commentText != permissions.commentText) return false
            if (commentImage != permissions.commentImage) return false
            return commentVideo == permissions.commentVideo
        }

        override fun hashCode(): Int {
            // Each flag adds 1 or 0 after multiplying by 31. Permissions(true, false, false,
            // false, false) hashes to 31^4 = 923521, and ALL_TRUE hashes to 954305.
            var result = if (edit) 1 else 0
            result = 31 * result + (if (delete) 1 else 0)
            result = 31 * result + (if (commentText) 1 else 0)
            result = 31 * result + (if (commentImage) 1 else 0)
            result = 31 * result + (if (commentVideo) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "Permissions{edit=$edit, delete=$delete, commentText=$commentText" +
                    ", commentImage=$commentImage, commentVideo=$commentVideo}"
        }
    }
}
