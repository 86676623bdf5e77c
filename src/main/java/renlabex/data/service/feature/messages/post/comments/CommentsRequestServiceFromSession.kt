/*
 * Rx function that takes the CommentsRequestService out of an EducationSession, letting session
 * streams reach pending comment requests.
 */
package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.comments.CommentsRequestService
import renlabex.data.session.EducationSession

private val CommentsRequestServiceFromSession =
        Function<EducationSession, CommentsRequestService> { it.commentsRequestService }
