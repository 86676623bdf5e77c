/*
 * Bundles a fixed database and classroom descriptor with each incoming filter string into a
 * Triple, ordered database, classroom, then filter.
 */
package renlabex.data.service.feature.routines.editor.child

import io.reactivex.rxjava3.functions.Function
import renlabex.Database
import renlabex.data.service.feature.centre.CentreDescriptor

internal class FilterWithClassroom(
    private val database: Database,
    private val classroom: CentreDescriptor
) : Function<String, Triple<Database, CentreDescriptor, String>> {
    override fun apply(filter: String) = Triple(database, classroom, filter)
}
