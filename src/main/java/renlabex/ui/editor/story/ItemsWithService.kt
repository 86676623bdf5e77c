/*
 * Pairs a list of element descriptors captured at construction with each editor service it is
 * applied to, putting the list first and the service second.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor

internal class ItemsWithService(
    private val items: List<StoriesEditorElementDescriptor>,
) : Function<StoriesEditorService, Pair<List<StoriesEditorElementDescriptor>, StoriesEditorService>> {
    override fun apply(it: StoriesEditorService): Pair<List<StoriesEditorElementDescriptor>, StoriesEditorService> =
        items to it
}
