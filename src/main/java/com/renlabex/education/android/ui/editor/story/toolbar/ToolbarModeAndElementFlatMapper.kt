/*
 * On each trigger, emits one pair of toolbar mode and focused element, then completes. Each source
 * is cut to its first value, so combineLatest waits for both and fires once; if either source
 * completes without emitting, no pair is produced.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarMode

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class ToolbarModeAndElementFlatMapper(
    private val viewModel: StoryEditorToolbarViewModelImpl,
    private val focusedElementObservable: Observable<Optional<StoriesEditorElement?>>
) : Function<Unit, ObservableSource<out Pair<EditorToolbarMode, Optional<StoriesEditorElement?>>>> {
    override fun apply(unit: Unit): ObservableSource<out Pair<EditorToolbarMode, Optional<StoriesEditorElement?>>> {
        return Observable.combineLatest(
            viewModel.toolbarModeObservable.take(1),
            focusedElementObservable.take(1),
            EditorToolbarModeWithElement
        )
    }
}
