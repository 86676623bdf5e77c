/*
 * Defines what a note editor toolbar observes, namely visibility, whether it claims back presses
 * and its current mode, and the user events it reports back.
 */
package renlabex.ui.editor.note.toolbar

import androidx.lifecycle.LiveData
import io.reactivex.rxjava3.core.Observable
import renlabex.ui.editor.common.toolbar.EditorToolbarMode
import renlabex.ui.editor.common.toolbar.EditorToolbarViewModel

interface NoteEditorToolbarViewModel : EditorToolbarViewModel {

    fun done()

    val showToolbar: LiveData<Boolean>
    val handlesBackPressedObservable: Observable<Boolean>

    fun handleBackPressed()
    fun imeDismissed()

    val toolbarModeObservable: Observable<EditorToolbarMode>
}
