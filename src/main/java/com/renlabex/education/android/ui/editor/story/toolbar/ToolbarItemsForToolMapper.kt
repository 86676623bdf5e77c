/*
 * Chooses which toolbar item lists to show for the active toggle tool and returns a stream, so
 * that one branch can follow focus changes. With no tool it emits the view model's default items
 * once, with Media it emits its media items once, and with Text it follows the focused element
 * stream through ToolbarItemsForElementMapper.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarToggleTool
import com.renlabex.education.android.ui.editor.common.toolbar.item.viewmodel.EditorToolbarActionItem
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class ToolbarItemsForToolMapper(
    private val focusedElementObservable: Observable<Optional<StoriesEditorElement>>,
    private val impl: StoryEditorToolbarViewModelImpl
) : Function<Optional<EditorToolbarToggleTool>,
    ObservableSource<out Pair<List<EditorToolbarActionItem>, List<EditorToolbarActionItem>>>> {

    override fun apply(tool: Optional<EditorToolbarToggleTool>) =
        when (tool.unwrap()) {
            null -> Observable.just(impl.defaultItems)
            // Only this branch keeps emitting: each focus change maps to a new pair. For example,
            // focus moving from a Title element to a Text element switches from the text items to
            // the rte text items.
            EditorToolbarToggleTool.Text -> focusedElementObservable.map(ToolbarItemsForElementMapper(impl))
            EditorToolbarToggleTool.Media -> Observable.just(impl.mediaItems)
        }
}
