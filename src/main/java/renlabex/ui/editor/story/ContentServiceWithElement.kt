/*
 * Pairs an editor service's content service with a captured element that may be null;
 * AddAfterElementPairs, which takes this pair downstream, fails with !! if the element is null.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.data.service.story.editor.content.StoriesEditorContentService
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor

internal class ContentServiceWithElement(
    private val element: StoriesEditorElementDescriptor?,
) : Function<StoriesEditorService, Pair<StoriesEditorContentService, StoriesEditorElementDescriptor?>> {
    override fun apply(it: StoriesEditorService): Pair<StoriesEditorContentService, StoriesEditorElementDescriptor?> =
        it.contentService to element
}
