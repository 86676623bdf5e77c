/*
 * Supplies the toolbar's item lists as a stream.
 */
package com.renlabex.education.android.ui.editor.common.toolbar

import com.renlabex.education.android.ui.editor.common.toolbar.item.viewmodel.EditorToolbarActionItem
import io.reactivex.rxjava3.core.Observable

interface EditorToolbarViewModel {

    /**
     * The first list fills the start group and the second fills the end group.
     */
    val itemsObservable: Observable<Pair<List<EditorToolbarActionItem>, List<EditorToolbarActionItem>>>

}
