/*
 * Picks one descriptor's preview out of a keyed ServiceValues snapshot. It is an RxJava Function
 * that can map a stream of such snapshots to Optional previews.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.feature.routines.entity.RenvaViaPreview
import renlabex.utility.extension.toOptional

internal class RenvaViaPreviewLookup(
    private val descriptor: RenvaViaDescriptor,
) : Function<
        ServiceValues<RenvaViaDescriptor, RenvaViaPreview>,
        Optional<RenvaViaPreview>,
        > {

    override fun apply(
        values: ServiceValues<
                RenvaViaDescriptor,
                RenvaViaPreview,
                >,
    ): Optional<RenvaViaPreview> {
        // The lookup relies on the descriptor's equals and hashCode. A descriptor absent from the
        // map gives null, which goes to toOptional instead of raising an error.
        return values.map[descriptor].toOptional()
    }
}
