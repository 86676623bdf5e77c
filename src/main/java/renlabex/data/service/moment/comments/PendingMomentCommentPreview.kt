/*
 * Presents a comment still held by the comments request service in the same shape as a stored
 * moment comment. Every value except abilities is read from the wrapped request preview on each
 * access, so changes to that preview show through. Abilities are fixed when the wrapper is
 * created. MomentsShowCommentsServiceImpl builds these only when no stored comment exists for a
 * descriptor.
 */
package renlabex.data.service.moment.comments

import io.reactivex.rxjava3.core.Observable
import renlabex.data.api.entity.MomentCommentPermissions
import renlabex.data.service.DataError
import renlabex.data.service.comments.CommentRequestPreview
import renlabex.data.service.feature.moment.entity.MomentCommentDescriptor
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.user.UserPreview
import java.util.Date
import java.util.Optional

/**
 * Used for showing the comments that are "pending". Pending, being the process, before they are
 * uploaded and confirmed by the backend
 */
internal class PendingMomentCommentPreview(
  private val commentRequestPreview: CommentRequestPreview
) : MomentCommentPreview {

  /**
   * No server permissions exist yet, so Edit and Delete follow MomentCommentPermissions.default.
   * Copy depends only on whether the message is non-blank.
   */
  override val abilities: MomentCommentAbilities =
    MomentCommentAbilities(
      permissions = MomentCommentPermissions.default,
      message = commentRequestPreview.message
    )

  override val message: String?
    get() = commentRequestPreview.message

  override val authorLabel get() = commentRequestPreview.authorLabel

  override val user: UserPreview
    get() = commentRequestPreview.user

  override val createdAt: Date
    get() = commentRequestPreview.createdAt

  override val updatedAt: Date
    get() = commentRequestPreview.updatedAt

  override val mediaObservable: Observable<List<MediumPreview>>
    get() = commentRequestPreview.mediaObservable

  override val isPendingObservable: Observable<Boolean>
    get() = commentRequestPreview.isPendingObservable

  override val errorObservable: Observable<Optional<DataError>>
    get() = commentRequestPreview.errorObservable

  /**
   * Derived again on each access. It throws IllegalStateException if the wrapped request is not of
   * type CommentRequestType.Moment, because the mapping then returns null.
   */
  override val momentCommentDescriptor: MomentCommentDescriptor
    get() = checkNotNull(commentRequestPreview.commentRequestDescriptor.momentCommentDescriptor) {
      "Should not have made pending moment when not a pending moment"
    }
}
