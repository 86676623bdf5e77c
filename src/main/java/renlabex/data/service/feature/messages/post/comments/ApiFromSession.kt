/*
 * Rx function that takes the Api out of an EducationSession, so a session stream can map to the
 * session's Api.
 */
package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.data.api.util.Api
import renlabex.data.session.EducationSession

private val ApiFromSession = Function<EducationSession, Api> { it.api }
