/*
 * Chooses the toolbar mode stream based on whether media is selected. When media is selected, the
 * mode is pinned to MediaSelection; otherwise it follows the view model's mode relay.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarMode
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class ToolbarModeSelector(
    private val viewModel: NoteEditorToolbarViewModelImpl,
) : Function<Boolean, ObservableSource<out EditorToolbarMode>> {

    override fun apply(isMediaSelected: Boolean): ObservableSource<out EditorToolbarMode> =
        if (isMediaSelected) {
            Observable.just(EditorToolbarMode.MediaSelection)
        } else {
            // distinctUntilChanged drops repeated modes, so subscribers see only actual changes.
            viewModel.toolbarModeRelay
                .distinctUntilChanged()
        }
}
