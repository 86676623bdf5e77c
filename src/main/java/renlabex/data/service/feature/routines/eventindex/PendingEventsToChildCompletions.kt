/*
 * Watches a list of previews and emits Unit each time a preview that belongs to impl's child
 * reports the Completed status; previews of other children are ignored.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.routines.entity.RenvaViaPreview

internal class PendingEventsToChildCompletions(
    private val impl: RoutinesEventIndexServiceChildIndexImpl
) : Function<List<RenvaViaPreview>, Observable<out Unit>> {
    override fun apply(previews: List<RenvaViaPreview>): Observable<out Unit> {
        // An empty match list merges into a stream that completes without emitting.
        return Observable.merge(
            previews
                .filter { preview -> preview.childDescriptor == impl.child }
                .map { preview -> preview.statusObservable }
        )
            .filter(IsCompletedStatus)
            .map(StatusToUnit)
    }
}
