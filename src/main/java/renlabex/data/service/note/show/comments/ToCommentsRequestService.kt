/*
 * Pulls the comments request service out of an education session, for lookups such as
 * PendingCommentObservableRequest.
 */
package renlabex.data.service.note.show.comments

import renlabex.data.service.comments.CommentsRequestService
import renlabex.data.session.EducationSession

private object ToCommentsRequestService : io.reactivex.rxjava3.functions.Function<EducationSession, CommentsRequestService> {

  override fun apply(it: EducationSession): CommentsRequestService =
    it.commentsRequestService

}
