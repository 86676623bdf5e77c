/*
 * Turns a note and its comments, as Gson parses them from the API, into database rows.
 * showDatabaseStructures bundles the note savable, the author row and a deferred child pair. The
 * comment helpers wrap their inserts in a DatabaseSavable that writes the author before the
 * comment.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.data.persistence.database.entity.NoteRowContext
import com.renlabex.common.android.data.persistence.database.entity.generateNoteSavable
import com.renlabex.common.android.model.entity.Child
import com.renlabex.common.android.model.entity.Media
import com.renlabex.common.android.model.entity.User
import java.util.Date
import note.data.NoteChild
import com.renlabex.common.android.data.persistence.database.entity.DatabaseSavable
import note.data.NoteComment as NoteCommentRow

data class Note(
    val id: String,
    @SerializedName("centre_id") val centreId: String?,
    val user: User,
    val child: Child?,
    val media: List<Media>?,
    val content: String?,
    @SerializedName("display_subtitle") val displaySubtitle: String?,
    val category: Category?,
    @SerializedName("linked_posts")
    val linkedPosts: List<LinkedPost>?,
    @SerializedName("comments_count") val commentsCount: Int?,
    val permissions: NotePermissions,
    val comments: List<NoteComment>?,
    @SerializedName("comments_next_page_token") val commentsNextPageToken: String?,
    @SerializedName("created_at") val createdAt: Date,
    @SerializedName("updated_at") val updatedAt: Date
) {

    /**
     * Uses the Show row context for the note savable; the child row and NoteChild link are built
     * only when childGenerator is called.
     */
    fun showDatabaseStructures(): NoteResponse.DatabaseStructures {
        val savable = generateNoteSavable(NoteRowContext.Show, this)

        return NoteResponse.DatabaseStructures(
            note = savable,
            user = getUserRow(user),
            childGenerator = {
                child?.let {
                    // Evaluated only when childGenerator is invoked, so a note without a
                    // child fails then, not when the structures are built.
                    Pair(getChildRow(it), NoteChild(id, it.id(), null))
                } ?: throw IllegalArgumentException("There was no assigned child to this note(id: $id)")
            }
        )
    }
}

/**
 * Nothing is written here: the returned DatabaseSavable runs both inserts only when it is given a
 * database.
 */
fun NoteComment.databaseStructures(insertionIndex: Long) =
    DatabaseSavable { database ->
        database.userQueries.insert(user.getUserRow())
        // Runs after the author insert, so the user row this comment points to by user.id() is
        // written first.
        database.noteCommentQueries.insert(noteCommentRow(insertionIndex))
    }

/**
 * Arguments are positional and must follow NoteCommentRow's parameter order. A null authorLabel
 * falls back to the user's display name, and null media is stored as an empty list.
 */
fun NoteComment.noteCommentRow(
    insertionIndex: Long
) = NoteCommentRow(
    id,
    noteId,
    user.id(),
    insertionIndex,
    authorLabel ?: user.displayName(),
    message,
    media ?: emptyList(),
    createdAt,
    updatedAt,
    permissions
)
