/*
 * Exposes a column count and an observable stream of item button lists, where each emission is a
 * whole list.
 */
package com.renlabex.education.android.ui.editor.routine

import com.renlabex.common.android.ui.cell.UniqueIdentifiableViewModel

import io.reactivex.rxjava3.core.Observable

interface MultiSelectionContainerViewModel : UniqueIdentifiableViewModel {
    val columnCount: Int
    val itemsObservable: Observable<List<MultiSelectionItemButtonViewModel>>
}
