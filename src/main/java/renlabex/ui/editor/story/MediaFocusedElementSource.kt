/*
 * Given a list of prepared media URIs, takes the first editor service and hands it to
 * ServiceFocusedElementSource, which adds that service's focused element, producing at most one
 * triple of service, media and focus.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Triple
import renlabex.data.service.media.UriPreparation
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor

internal class MediaFocusedElementSource(
    private val editorServiceObservable: Observable<StoriesEditorService>
) : Function<List<UriPreparation>, ObservableSource<Triple<StoriesEditorService, List<UriPreparation>, StoriesEditorElementDescriptor?>>> {
    /**
     * flatMap is enough here because take(1) leaves only one inner stream.
     */
    override fun apply(
        list: List<UriPreparation>
    ): ObservableSource<Triple<StoriesEditorService, List<UriPreparation>, StoriesEditorElementDescriptor?>> =
        editorServiceObservable
            .take(1)
            .flatMap(ServiceFocusedElementSource(list))
}
