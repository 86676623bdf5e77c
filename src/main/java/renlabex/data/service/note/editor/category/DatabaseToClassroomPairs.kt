/*
 * For a given database, emits the active classroom paired with that database, skipping repeats of
 * the same classroom.
 */
package renlabex.data.service.note.editor.category

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.Database
import renlabex.data.service.feature.classroom.ClassroomDescriptor

internal class DatabaseToClassroomPairs(
	private val activeClassroomObservable: Observable<ClassroomDescriptor>
) : Function<Database, ObservableSource<out Pair<Database, ClassroomDescriptor>>> {
	/**
	 * distinctUntilChanged compares consecutive classrooms by equals, so re-emitting the current
	 * classroom produces no new pair.
	 */
	override fun apply(database: Database) = activeClassroomObservable.distinctUntilChanged().map(ClassroomWithDatabase(database))
}
