/*
 * For a given database, gives a stream that pairs that database with each active classroom,
 * turning a database into a stream of database and classroom pairs.
 */
package com.renlabex.education.android.data.service.note.editor.category

import com.renlabex.common.android.Database
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair

internal class ClassroomDatabasePairSelector(
    private val activeClassroomObservable: Observable<ClassroomDescriptor>
) : Function<Database, ObservableSource<out Pair<Database, ClassroomDescriptor>>> {

    /**
     * distinctUntilChanged drops an emission equal to the one before it, so a repeated classroom
     * produces no new pair.
     */
    override fun apply(database: Database): ObservableSource<out Pair<Database, ClassroomDescriptor>> =
        activeClassroomObservable
            .distinctUntilChanged()
            .map(DatabaseClassroomPairMapper(database))
}
