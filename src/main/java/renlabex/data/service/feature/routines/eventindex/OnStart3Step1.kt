package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.routines.entity.RenvaViaPreview

/**
 * Emits Unit each time any of this child's previews reaches Completed.
 */
internal class OnStart3Step1(
    private val impl: RoutinesEventIndexServiceChildIndexImpl
) : Function<List<RenvaViaPreview>, Observable<out Unit>> {
    override fun apply(t: List<RenvaViaPreview>): Observable<out Unit> {
        // Merges status streams of this child's previews only; an empty list yields an empty merge
        // that completes immediately.
        return Observable.merge(
            t
                .filter { preview -> preview.childDescriptor == impl.child }
                .map { preview -> preview.statusObservable }
        )
            .filter(OnStart3Step1Filter)
            .map(OnStart3Step1Map)
    }
}
