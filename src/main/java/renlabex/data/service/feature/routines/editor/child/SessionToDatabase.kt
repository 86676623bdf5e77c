/*
 * Maps an EducationSession to its database property; stateless, so the single object serves every
 * call.
 */
package renlabex.data.service.feature.routines.editor.child

import io.reactivex.rxjava3.functions.Function
import renlabex.Database
import renlabex.data.session.EducationSession

internal object SessionToDatabase : Function<EducationSession, Database> {
	override fun apply(session : EducationSession):Database {
		return session.database
	}
}
