package com.renlabex.education.android.ui.editor.channel.toolbar

import androidx.lifecycle.LiveData
import com.renlabex.education.android.ui.editor.common.EditorMediaInputViewModel
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarMode
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarViewModel
import com.renlabex.education.android.ui.editor.story.toolbar.media.EditorToolbarMediaSelectionViewModel
import io.reactivex.rxjava3.core.Observable

/**
 * State and actions the channel editor toolbar needs.
 */
interface ChannelEditorToolbarViewModel : EditorToolbarViewModel {
    // Data for the toolbar's media options.
    val mediaSelectionViewModel: EditorToolbarMediaSelectionViewModel
    // Media input state of the editor.
    val mediaInputViewModel: EditorMediaInputViewModel
    // Which type of editor mode the toolbar should be in.
    val toolbarModeObservable: Observable<EditorToolbarMode>
    // Whether the toolbar view should be visible.
    val showToolbar: LiveData<Boolean>
    // Whether the toolbar intercepts the system back navigation.
    val handlesBackPressedObservable: Observable<Boolean>

    // Call when the editor is done.
    fun done()

    // The user performed a back navigation action. See [handlesBackPressedObservable].
    fun handleBackPressed()
}
