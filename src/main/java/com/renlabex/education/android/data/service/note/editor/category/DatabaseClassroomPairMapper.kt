/*
 * Pairs a database, fixed at construction, with each classroom it receives;
 * ClassroomDatabasePairSelector uses it to build a stream of database and classroom pairs.
 */
package com.renlabex.education.android.data.service.note.editor.category

import com.renlabex.common.android.Database
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair

internal class DatabaseClassroomPairMapper(
    private val database: Database
) : Function<ClassroomDescriptor, Pair<Database, ClassroomDescriptor>> {

    override fun apply(classroom: ClassroomDescriptor): Pair<Database, ClassroomDescriptor> =
        database to classroom
}
