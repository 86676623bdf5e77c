/*
 * Pairs a fixed database with each incoming centre descriptor, database first; CentreWithDatabase
 * uses it to map its descriptor stream.
 */
package renlabex.data.service.feature.routines.editor.child

import io.reactivex.rxjava3.functions.Function
import renlabex.Database
import renlabex.data.service.feature.centre.CentreDescriptor

internal class DatabaseWithCentre(
    private val database: Database
) : Function<CentreDescriptor, Pair<Database, CentreDescriptor>> {
    override fun apply(it: CentreDescriptor) = Pair(database, it)
}
