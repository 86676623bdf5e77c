/*
 * Reads the focused element of the given service's content service once and wraps it, with the
 * service and captured media list, into a triple via FocusedElementTriple.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Triple
import renlabex.data.service.media.UriPreparation
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor

internal class ServiceFocusedElementSource(
    private val media: List<UriPreparation>,
) : Function<StoriesEditorService, ObservableSource<out Triple<StoriesEditorService, List<UriPreparation>, StoriesEditorElementDescriptor?>>> {
    /**
     * take(1) stops re-emission when focus later moves, so the result completes after its first
     * value.
     */
    override fun apply(
        service: StoriesEditorService,
    ): ObservableSource<Triple<StoriesEditorService, List<UriPreparation>, StoriesEditorElementDescriptor?>> =
        service.contentService.focusedElementObservable
                .take(1)
                .map(FocusedElementTriple(service, media))

}
