/*
 * On each trigger, reads the first toggled-tool value from the view model and emits Unit only if
 * it is the text tool; otherwise the stream completes empty.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class ToggledToolMapper(
    private val viewModel: StoryEditorToolbarViewModelImpl
) : Function<Unit, ObservableSource<out Unit>> {
    override fun apply(it: Unit): ObservableSource<out Unit> {
        return viewModel.toggledToolRelay
            .take(1)
            .filter(ToolPredicate)
            .map(ToolToUnitMapper)
    }
}
