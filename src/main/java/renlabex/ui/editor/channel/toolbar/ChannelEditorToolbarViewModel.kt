/*
 * Contract for the channel editor toolbar, adding to the shared toolbar contract a done action,
 * mode and back-press streams, an IME-dismiss callback and a LiveData flag for toolbar visibility.
 */
package renlabex.ui.editor.channel.toolbar

import androidx.lifecycle.LiveData
import io.reactivex.rxjava3.core.Observable
import renlabex.ui.editor.common.toolbar.EditorToolbarMode
import renlabex.ui.editor.common.toolbar.EditorToolbarViewModel

interface ChannelEditorToolbarViewModel: EditorToolbarViewModel {
    fun done()

    val toolbarModeObservable: Observable<EditorToolbarMode>

    /**
     * Works together with handleBackPressed, which is presumably called only while this stream
     * reports true.
     */
    val handlesBackPressedObservable: Observable<Boolean>
    fun handleBackPressed()

    fun imeDismissed()

    val showToolbar: LiveData<Boolean>
}
