/*
 * Stateless RxJava mapper that reads the Api from an EducationSession.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.functions.Function
import renlabex.data.api.util.Api
import renlabex.data.session.EducationSession

internal object SessionToApi :
    Function<EducationSession, Api> {

    override fun apply(session: EducationSession): Api = session.api
}
