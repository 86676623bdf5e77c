/*
 * For a given database, re-emits every descriptor of the held centre stream paired with that
 * database via DatabaseWithCentre, so later steps receive both values together.
 */
package renlabex.data.service.feature.routines.editor.child

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.Database
import renlabex.data.service.feature.centre.CentreDescriptor

internal class CentreWithDatabase(
    private val centreDescriptorObservable: Observable<CentreDescriptor>
) : Function<Database, ObservableSource<out Pair<Database, CentreDescriptor>>> {
    override fun apply(database: Database) =
        centreDescriptorObservable.map(DatabaseWithCentre(database))
}
