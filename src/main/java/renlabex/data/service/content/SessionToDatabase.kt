/*
 * Pulls the database out of an optional session; an empty session gives an empty Optional and the
 * database property is never read.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.Database
import renlabex.data.session.EducationSession

internal object SessionToDatabase : Function<Optional<EducationSession>, Optional<Database>> {
    override fun apply(session: Optional<EducationSession>): Optional<Database> {
        return session.map(EducationSession::database)
    }
}
