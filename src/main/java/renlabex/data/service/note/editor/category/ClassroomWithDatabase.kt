/*
 * Pairs each classroom descriptor with one fixed database captured at construction, database
 * first, so later steps receive both together.
 */
package renlabex.data.service.note.editor.category

import io.reactivex.rxjava3.functions.Function
import renlabex.Database
import renlabex.data.service.feature.classroom.ClassroomDescriptor

internal class ClassroomWithDatabase(
	private val database: Database
) : Function<ClassroomDescriptor, Pair<Database, ClassroomDescriptor>> {
	override fun apply(it: ClassroomDescriptor) = database to it
}
