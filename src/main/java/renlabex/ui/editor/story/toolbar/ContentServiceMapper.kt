/*
 * Extracts the content service from an editor service, so a reactive chain can move from the
 * editor to its content.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.data.service.story.editor.content.StoriesEditorContentService

internal object ContentServiceMapper : Function<StoriesEditorService, StoriesEditorContentService> {
    
    override fun apply(it: StoriesEditorService) = it.contentService
}
