/*
 * Builds a read-only preview of a stored moment comment from its database row and its author's
 * user row, setting every field once in the constructor. Each observable field emits one constant
 * value: the media list, a pending flag of false and an empty error. A preview built here
 * therefore always stands for a settled comment, never a pending one. Its abilities come from the
 * row's permissions and its text.
 */
package com.renlabex.education.android.data.service.moment.comments

import com.renlabex.common.android.data.api.entity.MomentCommentPermissions
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.feature.moment.entity.MomentCommentDescriptor
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.getConcreteMediumPreview
import com.renlabex.common.android.data.service.media.getStickerMediumPreview
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.story.entity.getConcreteUserPreview
import io.reactivex.rxjava3.core.Observable
import java.util.Date

internal class ConcreteMomentCommentPreview(
    commentRequestInfo: MomentCommentRequestInfo
) : MomentCommentPreview {

    override val momentCommentDescriptor: MomentCommentDescriptor
    override val authorLabel: String
    override val user: UserPreview
    override val message: String?
    override val mediaObservable: Observable<List<MediumPreview>>
    override val createdAt: Date?
    override val updatedAt: Date?
    override val isPendingObservable: Observable<Boolean> = Observable.just(false)
    override val errorObservable: Observable<Optional<DataError>> = Observable.just(Optional.empty())
    override val abilities: MomentCommentAbilities

    init {
        val comment = commentRequestInfo.comment

        momentCommentDescriptor = MomentCommentDescriptor(comment.id, comment.moment_id)
        // The row's own author label wins, and the user's display name is used only when that
        // label is null.
        authorLabel = comment.author_label
            ?: commentRequestInfo.user.displayName.toString()
        // The preview's user comes from the joined user row, so it can differ from authorLabel
        // when the row carries its own label.
        user = commentRequestInfo.user.concreteUserPreview
        message = comment.text

        // Attached media first, followed by stickers
        val media = comment.media.map { it.concreteMediumPreview }
        val stickerMedia = comment.stickers.map { it.stickerMediumPreview }
        mediaObservable = Observable.just(media + stickerMedia)

        createdAt = comment.created_at
        updatedAt = comment.updated_at

        // Missing permissions fall back to the shared default, and the message is passed along so
        // that the Copy ability can depend on whether the comment has any text.
        abilities = MomentCommentAbilities(
            comment.permissions ?: MomentCommentPermissions.default,
            message
        )
    }
}
