package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.routines.editor.save.RoutinesEventSaveService
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor

/**
 * Deletes an event through the session's save service.
 */
object OnStart12 : Function<Pair<RoutinesEventSaveService, RenvaViaDescriptor>, Single<out Unit>> {

    override fun apply(t: Pair<RoutinesEventSaveService, RenvaViaDescriptor>): Single<out Unit> {
        // Deletes only the one event; an error here never reaches the caller because it is
        // replaced with Unit.
        return t.first
            .delete(listOf(t.second))
            .onErrorResumeNext(OnStart12Step1)
    }
}
