/*
 * Read-only view of a posted comment: its text, timestamps, author and abilities are fixed values,
 * while its media, pending state and optional error arrive as observables.
 */
package renlabex.data.service.comments

import io.reactivex.rxjava3.core.Observable
import java.util.Date
import java.util.Optional
import renlabex.data.service.DataError
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.user.UserPreview

interface CommentPreview {
  val authorLabel: String
  /**
   * Nullable here, unlike the message of a comment request.
   */
  val message: String?
  val mediaObservable: Observable<List<MediumPreview>>
  val createdAt: Date
  val updatedAt: Date
  val user: UserPreview
  val abilities: CommentAbilities
  val isPendingObservable: Observable<Boolean>
  val errorObservable: Observable<Optional<DataError>>
}
