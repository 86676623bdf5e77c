/*
 * On each Unit trigger, emits a single Pair of the latest database and the service's locally
 * selected children.
 */
package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import kotlin.Unit
import renlabex.Database
import renlabex.data.service.user.ChildDescriptor

internal class DatabaseChildrenCombiner(
        private val databaseObservable: Observable<Database>,
        private val service: StoriesEditorSelectChildrenServiceImpl)
    : Function<Unit, ObservableSource<out Pair<Database, List<ChildDescriptor>>>>
{
    override fun apply(unit: Unit): ObservableSource<out Pair<Database, List<ChildDescriptor>>>
    {
        // combineLatest emits only after both sources have emitted at least once; take(1) then
        // keeps the first combination and completes, so later changes to either source are not
        // forwarded.
        return Observable.combineLatest(databaseObservable, service.localSelectedChildrenRelay, DatabaseAndChildrenPair).take(1)
    }
}
