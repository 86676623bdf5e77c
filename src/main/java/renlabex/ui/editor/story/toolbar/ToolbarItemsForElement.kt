/*
 * Picks the toolbar item pair for the focused element: rteTextItems for a Text element, and
 * textItems for Media, Title or no element.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import renlabex.data.service.story.editor.content.StoriesEditorElement
import renlabex.ui.editor.common.toolbar.item.viewmodel.EditorToolbarActionItem
import renlabex.utility.extension.unwrap
import java.util.Optional

internal class ToolbarItemsForElement(private val viewModel: StoryEditorToolbarViewModelImpl) :
    Function<Optional<StoriesEditorElement>, Pair<List<EditorToolbarActionItem>, List<EditorToolbarActionItem>>> {
    /**
     * Each subtype is listed with no else, so a new element type will not compile until it is
     * assigned one of the lists here.
     */
    override fun apply(element: Optional<StoriesEditorElement>) =
        when (element.unwrap()) {
            is StoriesEditorElement.Text -> viewModel.rteTextItems
            is StoriesEditorElement.Media,
            is StoriesEditorElement.Title,
            null -> viewModel.textItems
        }
}
