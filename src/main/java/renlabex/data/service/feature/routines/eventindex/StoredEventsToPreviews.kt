/*
 * Turns stored event rows into previews, each built from its row and impl's gson, and wraps them
 * in ServiceValues together with the renvaViaDescriptor accessor.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.functions.Function
import renvaVia.data.RenvaVia
import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.feature.routines.entity.RenvaViaPreview
import renlabex.data.service.feature.routines.state.ConcreteRenvaViaPreview

internal class StoredEventsToPreviews(
    private val impl: RoutinesEventIndexServiceChildIndexImpl
) : Function<List<RenvaVia>, ServiceValues<RenvaViaDescriptor, RenvaViaPreview>> {
    override fun apply(
        events: List<RenvaVia>
    ): ServiceValues<RenvaViaDescriptor, RenvaViaPreview> {
        // The previews follow the row order of the input list, and an empty input list passes no
        // previews.
        return ServiceValues(events.map { ConcreteRenvaViaPreview(it, impl.gson) }, RenvaViaPreview::renvaViaDescriptor)
    }
}
