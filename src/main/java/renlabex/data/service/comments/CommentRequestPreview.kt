/*
 * Read-only view of a comment that is still being requested, found by its descriptor; unlike a
 * posted comment it has no abilities, and its message cannot be null.
 */
package renlabex.data.service.comments

import io.reactivex.rxjava3.core.Observable
import java.util.Date
import java.util.Optional
import renlabex.data.service.DataError
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.user.UserPreview

interface CommentRequestPreview {
  val commentRequestDescriptor: CommentRequestDescriptor
  val authorLabel: String
  val message: String
  val mediaObservable: Observable<List<MediumPreview>>
  val createdAt: Date
  val updatedAt: Date
  val user: UserPreview
  val isPendingObservable: Observable<Boolean>
  val errorObservable: Observable<Optional<DataError>>
}
