/*
 * Stateless RxJava mapper that reads the Database from an EducationSession.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.functions.Function
import renlabex.Database
import renlabex.data.session.EducationSession

internal object SessionToDatabase :
    Function<EducationSession, Database> {

    override fun apply(session: EducationSession): Database = session.database
}
