/*
 * Attaches the background color fixed at construction to each root element, producing the
 * root-and-color pair that ApplyBackgroundColor accepts.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import renlabex.data.service.story.editor.content.StoriesEditorRootElement
import renlabex.data.service.story.editor.styles.StoriesBackgroundColor

internal class PairWithBackgroundColor(
    private val color: StoriesBackgroundColor
) : Function<StoriesEditorRootElement, Pair<StoriesEditorRootElement, StoriesBackgroundColor>> {
    override fun apply(rootElement: StoriesEditorRootElement) = Pair(rootElement, color)
}
