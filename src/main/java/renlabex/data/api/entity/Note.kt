/*
 * Maps API notes and comments to database rows. For a shown note, the note row and author row are
 * built at once, while the child row and note-child join wait for a generator. Each comment
 * becomes a DatabaseSavable that writes its author row and comment row, with the insertion index
 * supplied by the caller.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName
import java.util.Date
import note.data.NoteChild
import renlabex.data.api.model.entity.Child
import renlabex.data.api.model.entity.Media
import renlabex.data.api.model.entity.User
import renlabex.data.persistence.database.entity.NoteRowContext
import renlabex.data.persistence.database.entity.generateNoteSavable
import renlabex.Database
import renlabex.data.persistence.database.entity.DatabaseSavable

/**
 * A note with its author, child, media and comments.
 */
data class Note(
    val id: String,
    @SerializedName("centre_id")
    val centreId: String?,
    val user: User,
    val child: Child?,
    val media: List<Media>?,
    val content: String?,
    @SerializedName("display_subtitle")
    val displaySubtitle: String?,
    val category: Category?,
    @SerializedName("linked_posts")
    val linkedPosts: List<LinkedPost>?,
    @SerializedName("comments_count")
    val commentsCount: Int?,
    val permissions: NotePermissions,
    val comments: List<NoteComment>?,
    @SerializedName("comments_next_page_token")
    val commentsNextPageToken: String?,
    @SerializedName("created_at")
    val createdAt: Date,
    @SerializedName("updated_at")
    val updatedAt: Date
) {

    /**
     * The note row and the user row are built right away. The child row and its join are built
     * only when childGenerator is called. When the note has no child, that call throws
     * IllegalArgumentException.
     */
    fun showDatabaseStructures(): NoteResponse.DatabaseStructures = NoteResponse.DatabaseStructures(
        note = NoteRowContext.Show.generateNoteSavable(this),
        user = this.user.userRow,
        childGenerator = {
            child?.let { child ->
                child.childRow to
                    NoteChild(
                        note_id = id,
                        child_id = child.id,
                        insertion_index = null)
            } ?: run { throw IllegalArgumentException("There was no assigned child to this note(id: $id)") }
        }
    )
}

/**
 * Nothing is written until the savable runs. It then inserts the author before the comment, so the
 * comment's user id refers to a row written in the same call.
 */
fun NoteComment.databaseStructures(insertionIndex: Long): DatabaseSavable {
    return DatabaseSavable { database: Database ->
        database.userQueries.insert(user.userRow)
        database.noteCommentQueries.insert(noteCommentRow(insertionIndex))
    }
}

/**
 * A null author label falls back to the user's display name, and null media becomes an empty list.
 * For example, with authorLabel null and displayName "X", the row stores "X".
 */
fun NoteComment.noteCommentRow(insertionIndex: Long): note.data.NoteComment {
    // The arguments are positional, so their order must match the row constructor's parameters
    // exactly.
    return note.data.NoteComment(
        id,
        noteId,
        user.id,
        insertionIndex,
        authorLabel ?: user.displayName,
        message,
        media ?: listOf(),
        createdAt,
        updatedAt,
        permissions
    )
}
