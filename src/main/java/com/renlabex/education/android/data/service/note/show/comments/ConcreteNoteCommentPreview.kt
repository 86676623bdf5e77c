/*
 * Adapts a stored note comment and its author row into a fixed preview. Every field is computed
 * once, in the constructor. Each observable emits a single constant value, so the preview never
 * reports a pending or error state.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.data.api.entity.NoteCommentPermissions
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.getConcreteMediumPreview
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.story.entity.getConcreteUserPreview
import io.reactivex.rxjava3.core.Observable
import java.util.Date

class ConcreteNoteCommentPreview(
    commentRequestInfo: NoteCommentRequestInfo
) : NoteCommentPreview {
    override val isPendingObservable: Observable<Boolean> = Observable.just(false)
    override val errorObservable: Observable<Optional<DataError>> = Observable.just(Optional.empty())
    override val noteCommentDescriptor: NoteCommentDescriptor = with(commentRequestInfo.comment) {
        NoteCommentDescriptor(
            commentId = id,
            noteId = note_id
        )
    }
    /**
     * Prefers the label stored on the comment, and falls back to the author's display name when
     * that label is null.
     */
    override val authorLabel: String = commentRequestInfo.comment
        .author_label
        ?: commentRequestInfo.user.displayName.toString()
    override val user: UserPreview = commentRequestInfo.user.getConcreteUserPreview()
    override val message: String? = commentRequestInfo.comment.message
    /**
     * Null media becomes an empty list, which is emitted once.
     */
    override val mediaObservable: Observable<List<MediumPreview>> = Observable.just(
        commentRequestInfo.comment.media.orEmpty().map {
            it.getConcreteMediumPreview()
        }
    )
    /**
     * A missing timestamp, here and on the next line, becomes the epoch, Date(0), instead of null.
     */
    override val createdAt: Date = commentRequestInfo.comment.created_at ?: Date(0)
    override val updatedAt: Date = commentRequestInfo.comment.updated_at ?: Date(0)
    /**
     * Absent permissions fall back to a default NoteCommentPermissions. The message is passed
     * along so that copy availability depends on it.
     */
    override val abilities: NoteCommentAbilities = NoteCommentAbilities(
        permissions = commentRequestInfo.comment.permissions ?: NoteCommentPermissions(),
        message = message
    )
}
