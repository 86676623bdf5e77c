/*
 * Extends the shared editor child selector with a collections toolbar model and resume and pause
 * hooks.
 */
package renlabex.ui.editor.routine.childSelect

import renlabex.ui.collection.CollectionsOverviewToolbarViewModel
import renlabex.ui.editor.common.childSelector.EditorChildSelectorViewModel

interface RoutineEditorChildSelectorViewModel : EditorChildSelectorViewModel {

    val collectionsToolbarViewModel: CollectionsOverviewToolbarViewModel

    fun onResume()
    fun onPause()
}
