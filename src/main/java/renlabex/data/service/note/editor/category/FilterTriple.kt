/*
 * Bundles each filter string with a fixed database and classroom into a triple, so a search step
 * gets all three inputs together.
 */
package renlabex.data.service.note.editor.category

import io.reactivex.rxjava3.functions.Function
import renlabex.Database
import renlabex.data.service.feature.classroom.ClassroomDescriptor

internal class FilterTriple(
	private val database: Database,
	private val classroom: ClassroomDescriptor
) : Function<String, Triple<Database, ClassroomDescriptor, String>> {
	override fun apply(filter: String) = Triple(database, classroom, filter)
}
