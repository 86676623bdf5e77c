/*
 * Bundles a fixed database and classroom with each incoming filter string into a Triple, so one
 * downstream step receives all three query inputs together.
 */
package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.functions.Function
import kotlin.Triple
import renlabex.Database
import renlabex.data.service.feature.classroom.ClassroomDescriptor

internal class ClassroomFilterTriple(
        private val database: Database,
        private val classroom: ClassroomDescriptor)
    : Function<String, Triple<Database, ClassroomDescriptor, String>>
{
    override fun apply(filter: String): Triple<Database, ClassroomDescriptor, String>
    {
        return Triple(database, classroom, filter)
    }
}
