package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName
import java.util.Date
import renlabex.data.api.model.entity.Media
import renlabex.data.api.model.entity.User

/**
 * A comment on a note.
 */
data class NoteComment(
    val id: String,
    @SerializedName("note_id")
    val noteId: String,
    val user: User,
    @SerializedName("author_label")
    val authorLabel: String?,
    val message: String?,
    val media: List<Media>?,
    @SerializedName("created_at")
    val createdAt: Date,
    @SerializedName("updated_at")
    val updatedAt: Date,
    val permissions: NoteCommentPermissions?
)
