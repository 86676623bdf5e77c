/*
 * Turns a stored moment comment row and its author row into a MomentCommentPreview for display.
 * Every value is read once, at construction, so the preview is a fixed snapshot of that row. A
 * stored comment counts as finished: it is never pending and never carries an error.
 */
package renlabex.data.service.moment.comments

import io.reactivex.rxjava3.core.Observable
import moment.data.MomentComment
import renlabex.data.api.entity.MomentCommentPermissions
import renlabex.data.api.entity.MomentSticker
import renlabex.data.api.model.entity.Media
import renlabex.data.service.DataError
import renlabex.data.service.feature.moment.entity.MomentCommentDescriptor
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.concreteMediumPreview
import renlabex.data.service.media.stickerMediumPreview
import renlabex.data.service.story.entity.concreteUserPreview
import renlabex.data.service.user.UserPreview
import java.util.Date
import java.util.Optional

/**
 * Used for showing a comment built from a stored [MomentComment]
 */
internal class ConcreteMomentCommentPreview(commentRequestInfo: MomentCommentRequestInfo) :
  MomentCommentPreview {

  /**
   * Stored comments are past the upload stage, so this emits a single false.
   */
  override val isPendingObservable = Observable.just(false)

  override val errorObservable = Observable.just(Optional.empty<DataError>())

  override val momentCommentDescriptor: MomentCommentDescriptor = with(commentRequestInfo.comment) {
    MomentCommentDescriptor(
      id,
      moment_id
    )
  }

  /**
   * The row's own author label wins; the user's display name is used only when that label is null.
   */
  override val authorLabel: String = with(commentRequestInfo.comment) {
    author_label ?: commentRequestInfo.user.displayName.toString()
  }

  override val user: UserPreview = commentRequestInfo.user.concreteUserPreview

  override val message: String? = commentRequestInfo.comment.text

  /**
   * Media and stickers are merged into one list emitted once: media first, then stickers. For
   * example, two images and one sticker give [image1, image2, sticker].
   */
  override val mediaObservable: Observable<List<MediumPreview>> =
    commentRequestInfo.comment.run {
      val media = media.map { it.concreteMediumPreview }
      val stickers = stickers.map { it.stickerMediumPreview }
      Observable.just(media + stickers)
    }

  override val createdAt: Date = commentRequestInfo.comment.created_at

  override val updatedAt: Date = commentRequestInfo.comment.updated_at

  override val abilities: MomentCommentAbilities

  /**
   * Null permissions fall back to MomentCommentPermissions.default. The message passed in is the
   * comment text, so Copy is allowed only when that text is not null or blank.
   */
  init {
    abilities = MomentCommentAbilities(
      permissions = commentRequestInfo.comment.permissions ?: MomentCommentPermissions.default,
      message = message
    )
  }
}
