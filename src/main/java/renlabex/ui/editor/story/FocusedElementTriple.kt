/*
 * Bundles a captured editor service and media list with the focused element, unwrapping the
 * Optional into the nullable third value so later steps can test for a missing focus.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import kotlin.Triple
import renlabex.data.service.media.UriPreparation
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.utility.extension.unwrap

internal class FocusedElementTriple(
    private val service: StoriesEditorService,
    private val media: List<UriPreparation>,
) : Function<Optional<StoriesEditorElementDescriptor>, Triple<StoriesEditorService, List<UriPreparation>, StoriesEditorElementDescriptor?>> {
    override fun apply(it: Optional<StoriesEditorElementDescriptor>) = Triple(service, media, it.unwrap())
}
