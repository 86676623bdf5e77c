/*
 * Pairs each filter string with the database and classroom fixed at construction, returning all
 * three as one triple for the next RxJava step.
 */
package com.renlabex.education.android.data.service.story.editor.child

import com.renlabex.common.android.Database
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import io.reactivex.rxjava3.functions.Function

internal class FilterTripleMapper(
    private val database: Database,
    private val classroom: ClassroomDescriptor,
) : Function<String, Triple<Database, ClassroomDescriptor, String>> {
    override fun apply(filter: String): Triple<Database, ClassroomDescriptor, String> {
        return Triple(database, classroom, filter)
    }
}
