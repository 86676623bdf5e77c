/*
 * Bundles a database and classroom, both fixed at construction, with each incoming filter string
 * into a Triple, so one value carries all three inputs.
 */
package com.renlabex.education.android.data.service.note.editor.category

import com.renlabex.common.android.Database
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import io.reactivex.rxjava3.functions.Function
import kotlin.Triple

internal class FilterTripleMapper(
    private val database: Database,
    private val classroom: ClassroomDescriptor
) : Function<String, Triple<Database, ClassroomDescriptor, String>> {

    override fun apply(filter: String): Triple<Database, ClassroomDescriptor, String> =
        Triple(database, classroom, filter)
}
