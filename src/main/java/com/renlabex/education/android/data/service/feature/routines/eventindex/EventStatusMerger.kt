/*
 * Watches the status streams of previews that belong to impl.child and emits Unit each time any of
 * them reports Completed.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaPreview
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class EventStatusMerger(
    private val impl: RoutinesEventIndexServiceChildIndexImpl
) : Function<List<RenvaViaPreview>, ObservableSource<out Unit>> {
    /**
     * Previews for other children are dropped before merging; with no matching previews,
     * Observable.merge of an empty list completes without emitting.
     */
    override fun apply(previews: List<RenvaViaPreview>): ObservableSource<out Unit> =
        previews
            .filter { it.childDescriptor == impl.child }
            .map(RenvaViaPreview::statusObservable)
            .let { Observable.merge(it) }
            .filter(CompletedStatusFilter)
            .map(StatusUnitMapper)
}
