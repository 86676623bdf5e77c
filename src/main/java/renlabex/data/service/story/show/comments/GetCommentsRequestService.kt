/*
 * Extracts the comments request service from an education session, so a session stream can be
 * mapped to that service.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.comments.CommentsRequestService
import renlabex.data.session.EducationSession

internal object GetCommentsRequestService : Function<EducationSession, CommentsRequestService> {
  override fun apply(session: EducationSession): CommentsRequestService = session.commentsRequestService
}
