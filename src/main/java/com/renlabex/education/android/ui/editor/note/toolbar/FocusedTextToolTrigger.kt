/*
 * Waits for the first value from the view model's toggled-tool relay. It emits Unit only if that
 * value is the text tool and otherwise completes empty.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class FocusedTextToolTrigger(
    private val viewModel: NoteEditorToolbarViewModelImpl,
) : Function<Unit, ObservableSource<out Unit>> {

    override fun apply(unit: Unit): ObservableSource<out Unit> =
        viewModel.toggledToolRelay
            .take(1L)
            .filter(TextToolPredicate)
            .map(TextToolUnitMapper)
}
