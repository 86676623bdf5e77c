/*
 * Turns a database into a stream that pairs it with each active classroom, so downstream code
 * receives both values together whenever the classroom changes.
 */
package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import renlabex.Database
import renlabex.data.service.feature.classroom.ClassroomDescriptor

internal class ActiveClassroomDatabases(
        private val activeClassroomObservable: Observable<ClassroomDescriptor>)
    : Function<Database, ObservableSource<out Pair<Database, ClassroomDescriptor>>>
{
    override fun apply(database: Database): ObservableSource<out Pair<Database, ClassroomDescriptor>>
    {
        // distinctUntilChanged drops a classroom equal to the one just before it, so emitting the
        // same classroom twice in a row yields only one pair.
        return activeClassroomObservable.distinctUntilChanged().map(ClassroomWithDatabase(database))
    }
}
