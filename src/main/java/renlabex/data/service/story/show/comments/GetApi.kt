/*
 * An RxJava mapping function that takes a session and returns its Api for making requests.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.data.api.util.Api
import renlabex.data.session.EducationSession

internal object GetApi : Function<EducationSession, Api> {
  override fun apply(session: EducationSession): Api = session.api
}
