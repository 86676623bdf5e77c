package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import kotlin.Triple
import renlabex.data.service.media.UriPreparation
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.data.service.story.editor.media.StoriesEditorMediaService
import renlabex.utility.extension.unwrap

/**
 * Maps [descriptor] with already processed [preparations] to the 'triple' which should contain
 * active media service which is eventually going to attach those [preparations] to the
 * corresponding media element.
 */
internal class PreparedMediaTripleMapper(
    private val editorService: StoriesEditorService,
    private val preparations: List<UriPreparation>
) : Function<Optional<StoriesEditorElementDescriptor>, Triple<StoriesEditorMediaService, List<UriPreparation>, StoriesEditorElementDescriptor?>> {

    /**
     * An empty optional becomes a null descriptor, so a missing focused element still yields a
     * triple and is never dropped.
     */
    override fun apply(descriptor: Optional<StoriesEditorElementDescriptor>) =
        Triple(editorService.mediaService, preparations, descriptor.unwrap())
}
