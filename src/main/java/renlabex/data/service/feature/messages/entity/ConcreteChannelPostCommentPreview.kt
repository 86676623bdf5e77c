/*
 * Wraps a parsed ChannelPostCommentInfo as a ChannelPostCommentPreview. Author label, message and
 * timestamps are read from the info on each access. User, abilities, media and descriptor are
 * built once, when the object is constructed. Each observable emits a single fixed value: the
 * mapped media, false for pending, and an empty error.
 */
package renlabex.data.service.feature.messages.entity

import io.reactivex.rxjava3.core.Observable
import java.util.Date
import java.util.Optional
import renlabex.data.api.entity.ChannelPostCommentPermissions
import renlabex.data.service.DataError
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.concreteMediumPreview
import renlabex.data.service.story.entity.concreteUserPreview
import renlabex.data.service.user.UserPreview

internal data class ConcreteChannelPostCommentPreview(private val info: ChannelPostCommentInfo) :
  ChannelPostCommentPreview {
  override val authorLabel: String
    get() = info.authorLabel

  override val message: String?
    get() = info.message

  override val user: UserPreview = info.user.concreteUserPreview

  // Missing timestamps fall back to the epoch
  override val createdAt: Date
    get() = info.createdAt ?: Date(0L)

  override val updatedAt: Date
    get() = info.updatedAt ?: Date(0L)

  /**
   * Absent permissions fall back to ChannelPostCommentPermissions.default, and the message is
   * passed in alongside them.
   */
  override val abilities = ChannelPostCommentAbilities(
    info.permissions ?: ChannelPostCommentPermissions.default,
    info.message
  )

  override val mediaObservable: Observable<List<MediumPreview>> =
    Observable.just(info.media.map { it.concreteMediumPreview })

  override val isPendingObservable: Observable<Boolean> =
    Observable.just<Boolean>(false)

  override val errorObservable: Observable<Optional<DataError>> =
    Observable.just(Optional.empty<DataError>())

  /**
   * Identifies the comment by its own id together with its item id and channel id.
   */
  override val postCommentDescriptor: PostCommentDescriptor =
    PostCommentDescriptor(info.id, info.itemId, info.channelId)
}
