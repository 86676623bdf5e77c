/*
 * Derives the toolbar mode from whether media is selected: a selection forces MediaSelection mode,
 * and otherwise the mode follows the view model's mode relay.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarMode
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class ToolbarModeForMediaSelectionMapper(
    private val impl: StoryEditorToolbarViewModelImpl
) : Function<Boolean, ObservableSource<out EditorToolbarMode>> {

    override fun apply(isMediaSelected: Boolean) =
        when {
            // True emits a single MediaSelection and completes; false switches to the relay and
            // skips consecutive equal modes.
            isMediaSelected -> Observable.just(EditorToolbarMode.MediaSelection)
            else -> impl.toolbarModeRelay.distinctUntilChanged()
        }
}
