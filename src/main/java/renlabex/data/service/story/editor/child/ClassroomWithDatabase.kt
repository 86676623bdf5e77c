/*
 * Pairs a fixed database with each classroom it maps; ActiveClassroomDatabases uses it to emit the
 * database and classroom together.
 */
package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import renlabex.Database
import renlabex.data.service.feature.classroom.ClassroomDescriptor

internal class ClassroomWithDatabase(
        private val database: Database)
    : Function<ClassroomDescriptor, Pair<Database, ClassroomDescriptor>>
{
    override fun apply(classroom: ClassroomDescriptor): Pair<Database, ClassroomDescriptor>
    {
        return Pair(database, classroom)
    }
}
