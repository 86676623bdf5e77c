/*
 * Pulls the Api out of an education session, for calls such as DeleteCommentAndTrack.
 */
package renlabex.data.service.note.show.comments

import renlabex.data.api.util.Api
import renlabex.data.session.EducationSession

private object ToApi : io.reactivex.rxjava3.functions.Function<EducationSession, Api> {

  override fun apply(it: EducationSession): Api =
    it.api

}
