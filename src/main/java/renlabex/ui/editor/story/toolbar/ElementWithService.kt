/*
 * Pairs each optional element with the content service given at construction, so later steps
 * receive the element together with that service.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import kotlin.Pair
import renlabex.data.service.story.editor.content.StoriesEditorContentService
import renlabex.data.service.story.editor.content.StoriesEditorElement

internal class ElementWithService(private val service: StoriesEditorContentService) :
    Function<Optional<StoriesEditorElement>, Pair<StoriesEditorContentService, Optional<StoriesEditorElement>>> {
    override fun apply(it: Optional<StoriesEditorElement>) = service to it
}
