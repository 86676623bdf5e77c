/*
 * Ignores its Boolean input and returns the captured content service and element as a pair, since
 * upstream filtering already decided whether to emit.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import renlabex.data.service.story.editor.content.StoriesEditorContentService
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor

internal class ContentServiceElementPairer(
    private val contentService: StoriesEditorContentService,
    private val element: StoriesEditorElementDescriptor,
) : Function<Boolean, Pair<StoriesEditorContentService, StoriesEditorElementDescriptor>> {
    override fun apply(it: Boolean) = contentService to element
}
