/*
 * Declares the routine editor's child selector contract, which adds a collections toolbar view
 * model and resume/pause hooks to the common editor selector.
 */
package com.renlabex.education.android.ui.editor.routine.childSelect

import com.renlabex.education.android.ui.collection.CollectionsOverviewToolbarViewModel
import com.renlabex.education.android.ui.editor.common.childSelector.EditorChildSelectorViewModel

interface RoutineEditorChildSelectorViewModel : EditorChildSelectorViewModel {
    val collectionsToolbarViewModel: CollectionsOverviewToolbarViewModel

    fun onResume()
    fun onPause()
}
