/*
 * Picks the toolbar item lists for the focused element while the text tool is active. A Text
 * element gets the view model's rte text items, and a Media element, a Title element or no element
 * gets its plain text items.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement
import com.renlabex.education.android.ui.editor.common.toolbar.item.viewmodel.EditorToolbarActionItem
import io.reactivex.rxjava3.functions.Function

internal class ToolbarItemsForElementMapper(
    private val impl: StoryEditorToolbarViewModelImpl
) : Function<Optional<StoriesEditorElement>, Pair<List<EditorToolbarActionItem>, List<EditorToolbarActionItem.Tool>>> {

    /**
     * The when is an expression with no else branch, so the compiler requires every element
     * subtype to be listed; a new subtype needs a branch here.
     */
    override fun apply(optional: Optional<StoriesEditorElement>) =
        when (optional.unwrap()) {
            is StoriesEditorElement.Text -> impl.rteTextItems
            is StoriesEditorElement.Media, is StoriesEditorElement.Title, null -> impl.textItems
        }
}
