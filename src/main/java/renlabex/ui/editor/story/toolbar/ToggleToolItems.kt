/*
 * Chooses which pair of toolbar item lists to show for the active toggle tool: the view model's
 * defaults when no tool is active, otherwise lists that follow the focused element.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import renlabex.data.service.story.editor.content.StoriesEditorElement
import renlabex.ui.editor.common.toolbar.EditorToolbarToggleTool
import renlabex.ui.editor.common.toolbar.item.viewmodel.EditorToolbarActionItem
import renlabex.utility.extension.unwrap
import java.util.Optional

internal class ToggleToolItems(
    private val focusedElementObservable: Observable<Optional<StoriesEditorElement>>,
    private val viewModel: StoryEditorToolbarViewModelImpl
) : Function<Optional<EditorToolbarToggleTool>, ObservableSource<out Pair<List<EditorToolbarActionItem>, List<EditorToolbarActionItem>>>> {
    override fun apply(optional: Optional<EditorToolbarToggleTool>) =
        when (optional.unwrap()) {
            // With no active tool, the default items are emitted once.
            null -> Observable.just(viewModel.defaultItems)
            // Each focused-element emission is mapped to an item pair, so the items follow focus
            // for as long as this stream stays subscribed.
            EditorToolbarToggleTool.Text ->
                focusedElementObservable.map(ToolbarItemsForElement(viewModel))
        }
}
