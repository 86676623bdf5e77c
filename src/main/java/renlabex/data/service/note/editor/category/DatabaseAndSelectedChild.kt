/*
 * Turns a Unit trigger into one pair of the latest database and the selected child held in the
 * service's local relay. Nothing is emitted until both sources have produced a value.
 */
package renlabex.data.service.note.editor.category

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.Database
import renlabex.data.service.user.ChildDescriptor

internal class DatabaseAndSelectedChild(
    private val databaseObservable: Observable<Database>,
    private val service: NotesEditorSelectChildrenServiceImpl
) : Function<Unit, ObservableSource<out Pair<Database, Optional<ChildDescriptor>>>> {
    /**
     * combineLatest waits for at least one value from each source. If either never emits, the
     * result never emits. Once one pair is out, take(1) disposes both subscriptions, so later
     * database or selection changes are ignored.
     */
    override fun apply(unit: Unit): Observable<out Pair<Database, Optional<ChildDescriptor>>> =
        // Only the first combined database and selected child pair is passed downstream
        Observable.combineLatest(
            databaseObservable,
            service.localSelectedChildRelay,
            BiFunction<Database, Optional<ChildDescriptor>, Pair<Database, Optional<ChildDescriptor>>> { database, child ->
                Pair(database, child)
            }
        ).take(1)
}
