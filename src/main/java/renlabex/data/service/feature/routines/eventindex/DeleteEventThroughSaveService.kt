/*
 * Deletes a single event through the save service carried in the same pair, and turns any delete
 * failure into a Unit success so the surrounding stream is not ended.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.routines.editor.save.RoutinesEventSaveService
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor

object DeleteEventThroughSaveService : Function<Pair<RoutinesEventSaveService, RenvaViaDescriptor>, Single<out Unit>> {

    override fun apply(serviceAndEvent: Pair<RoutinesEventSaveService, RenvaViaDescriptor>): Single<out Unit> {
        return serviceAndEvent.first
            .delete(listOf(serviceAndEvent.second))
            .onErrorResumeNext(DeleteErrorToUnit)
    }
}
