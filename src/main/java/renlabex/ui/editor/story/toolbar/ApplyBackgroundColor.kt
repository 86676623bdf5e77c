/*
 * Applies a background color to the editor root element, taking both from a single root-and-color
 * pair.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Consumer
import kotlin.Pair
import renlabex.data.service.story.editor.content.StoriesEditorRootElement
import renlabex.data.service.story.editor.styles.StoriesBackgroundColor

internal object ApplyBackgroundColor :
    Consumer<Pair<StoriesEditorRootElement, StoriesBackgroundColor>> {
    override fun accept(pair: Pair<StoriesEditorRootElement, StoriesBackgroundColor>) {
        // Sets the color on the root object itself rather than building a new root.
        pair.first.backgroundColor = pair.second
    }
}
