/*
 * Turns an optional routines event save service into a stream of pending routine event previews,
 * returned as an ObservableSource so it can drive a flatMap or switchMap.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.feature.routines.editor.save.RoutinesEventSaveService
import renlabex.data.service.feature.routines.entity.RenvaViaPreview
import renlabex.utility.extension.unwrap

internal object PendingRoutineEventsLoader : Function<
    Optional<RoutinesEventSaveService>,
    ObservableSource<out List<RenvaViaPreview>>> {

    override fun apply(
        saveService: Optional<RoutinesEventSaveService>
    ): ObservableSource<out List<RenvaViaPreview>> {
        // When the service is absent, the fallback emits exactly one empty list and then
        // completes, so downstream code sees "nothing pending" as a value.
        return saveService.unwrap()?.pendingRoutineEventsObservable
            ?: Observable.just(emptyList())
    }
}
