/*
 * Presents a pending comment request as a NoteCommentPreview by forwarding properties and streams
 * to the wrapped CommentRequestPreview. Most getters read through on every access. The exception
 * is abilities, which is built once at construction from default permissions and the message as it
 * stood then. The note comment descriptor is derived on each read and fails for requests that were
 * not made for a note.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.data.api.entity.NoteCommentPermissions
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.comments.CommentRequestPreview
import io.reactivex.rxjava3.core.Observable
import java.util.Date

/**
 * As a data class, its equality and hashCode depend only on the wrapped preview, because abilities
 * is declared in the body.
 */
data class PendingNoteCommentPreview(
    private val commentRequestPreview: CommentRequestPreview
) : NoteCommentPreview {
    override val message: String
        get() = commentRequestPreview.message

    override val authorLabel: String
        get() = commentRequestPreview.authorLabel

    override val user: UserPreview
        get() = commentRequestPreview.user

    override val createdAt: Date
        get() = commentRequestPreview.createdAt

    override val updatedAt: Date
        get() = commentRequestPreview.updatedAt

    override val mediaObservable: Observable<List<MediumPreview>>
        get() = commentRequestPreview.mediaObservable

    override fun isPendingObservable(): Observable<Boolean> =
        commentRequestPreview.isPendingObservable()

    /**
     * This is evaluated once, so a message read later through the getter would not be reflected
     * here.
     */
    override val abilities: NoteCommentAbilities = NoteCommentAbilities(
        NoteCommentPermissions(),
        commentRequestPreview.message
    )

    override val errorObservable: Observable<Optional<DataError>>
        get() = commentRequestPreview.errorObservable

    /**
     * Throws IllegalStateException when the wrapped request's type is not Note, because the
     * extension then yields null.
     */
    override val noteCommentDescriptor: NoteCommentDescriptor
        get() = commentRequestPreview.commentRequestDescriptor.noteCommentDescriptor
            ?: throw IllegalStateException("Should not have made pending note when not a pending note")
}
