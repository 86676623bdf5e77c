/*
 * Pairs the current Database with the service's locally selected child, once. combineLatest waits
 * until databaseObservable and localSelectedChildRelay have each emitted, then pairs their latest
 * values through DatabaseChildPairing. take(1) completes after the first pair, so later selection
 * changes are not seen. The Unit input is ignored.
 */
package com.renlabex.education.android.data.service.note.editor.category

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class CombinedSelectionSource(
    private val databaseObservable: Observable<Database>,
    private val service: NotesEditorSelectChildrenServiceImpl
) : Function<Unit, ObservableSource<out Pair<Database, Optional<ChildDescriptor>>>> {

    override fun apply(t: Unit): ObservableSource<out Pair<Database, Optional<ChildDescriptor>>> {
        return Observable.combineLatest(
            databaseObservable,
            service.localSelectedChildRelay,
            DatabaseChildPairing
        ).take(1)
    }
}
