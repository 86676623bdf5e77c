/*
 * Adapts a fetched NoteComment and its author's UserPreviewRow into a NoteCommentPreview whose
 * values are all computed once at construction. Missing server fields fall back to defaults, and
 * each observable emits one constant value.
 */
package renlabex.data.service.note.show.comments

import io.reactivex.rxjava3.core.Observable
import java.util.Date
import java.util.Optional
import renlabex.data.api.entity.NoteCommentPermissions
import renlabex.data.service.DataError
import renlabex.data.service.feature.note.entity.NoteCommentDescriptor
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.concreteMediumPreview
import renlabex.data.service.story.entity.concreteUserPreview
import renlabex.data.service.user.UserPreview

class ConcreteNoteCommentPreview(
    commentRequestInfo: NoteCommentRequestInfo
) : NoteCommentPreview {

    /**
     * A comment built from a fetched record is never pending and carries no error.
     */
    override val isPendingObservable: Observable<Boolean> = Observable.just(false)

    override val errorObservable: Observable<Optional<DataError>> = Observable.just(Optional.empty())

    override val noteCommentDescriptor = NoteCommentDescriptor(
        commentRequestInfo.comment.id,
        commentRequestInfo.comment.note_id,
    )

    /**
     * If the comment has no author label, the user's display name is used instead.
     */
    override val authorLabel: String = commentRequestInfo.comment.author_label
        ?: commentRequestInfo.user.displayName.toString()

    override val user: UserPreview = commentRequestInfo.user.concreteUserPreview

    override val message: String? = commentRequestInfo.comment.message

    /**
     * A null media list becomes an empty list, so subscribers always get a list.
     */
    override val mediaObservable: Observable<List<MediumPreview>> = Observable.just(
        commentRequestInfo.comment.media?.map {
            it.concreteMediumPreview
        } ?: listOf()
    )

    /**
     * A missing timestamp becomes the epoch, Date(0), rather than null.
     */
    override val createdAt: Date = commentRequestInfo.comment.created_at ?: Date(0)

    override val updatedAt: Date = commentRequestInfo.comment.updated_at ?: Date(0)

    /**
     * Must stay below message: initializers run in declaration order, so moving this up would pass
     * a null message.
     */
    override val abilities: NoteCommentAbilities = NoteCommentAbilities(
        permissions = commentRequestInfo.comment.permissions ?: NoteCommentPermissions(),
        message = this.message
    )
}
