/*
 * Each call builds a stream that pairs the unconsented children set with the service's children
 * list, using combineLatest and SetAndListPair.
 */
package renlabex.data.service.feature.routines.editor.child

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.user.ChildDescriptor

// Emits a single snapshot of the unconsented children together with the current children.
internal class ChildrenCombiner(
    private val unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>,
    private val service: RoutinesEventEditorSelectChildrenServiceImpl
) : Function<Boolean, ObservableSource<out Pair<Set<ChildDescriptor>, List<ChildDescriptor>>>> {
    /**
     * The Boolean argument is not used; take(1) on the children stream and on the combined result
     * means one pair is emitted after both sources have emitted, then the stream completes.
     */
    override fun apply(b: Boolean) = Observable.combineLatest(
        unconsentedChildrenObservable,
        service.childrenObservable.take(1),
        SetAndListPair
    ).take(1)
}
