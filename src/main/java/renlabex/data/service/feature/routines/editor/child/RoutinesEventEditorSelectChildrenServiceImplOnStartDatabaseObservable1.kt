package renlabex.data.service.feature.routines.editor.child

import io.reactivex.rxjava3.functions.Function
import renlabex.Database
import renlabex.data.session.EducationSession

/**
 * Takes the database from the education session.
 */
internal object RoutinesEventEditorSelectChildrenServiceImplOnStartDatabaseObservable1 : Function<EducationSession, Database> {
	override fun apply(it : EducationSession):Database {
		return it.database
	}
}
