/*
 * Is the contract EditorToolbar subscribes to: item lists for both rows, plus signals to hide or
 * show the keyboard.
 */
package renlabex.ui.editor.common.toolbar

import io.reactivex.rxjava3.core.Observable
import kotlin.Pair
import kotlin.Unit
import renlabex.ui.editor.common.toolbar.item.viewmodel.EditorToolbarActionItem

interface EditorToolbarViewModel {
    /**
     * The first list fills the start row and the second the end row, with each item at the
     * matching child index.
     */
    val itemsObservable: Observable<Pair<List<EditorToolbarActionItem>, List<EditorToolbarActionItem>>>
    val dismissIMEObservable: Observable<Unit>
    val showIMEObservable: Observable<Unit>
}
