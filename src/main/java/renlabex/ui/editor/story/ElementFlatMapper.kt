/*
 * Finds the element for a fixed descriptor in a given editor service and hands it, with that same
 * service and preparation, to ElementUploadMapper to start an upload.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.UriPreparation
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.data.service.story.editor.content.StoriesEditorElement
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor

/**
 * Looks up the element for [descriptor] in [service] and maps it to the element/upload 'pair'.
 */
internal class ElementFlatMapper(
    private val descriptor: StoriesEditorElementDescriptor,
    private val preparation: UriPreparation
) : Function<StoriesEditorService, ObservableSource<out Pair<StoriesEditorElement, MediaUploadDescriptor>>> {

    /**
     * take(1) keeps only the element's first emitted state, so one upload starts per lookup even
     * if the element observable emits again later.
     */
    override fun apply(service: StoriesEditorService) =
        service
            .contentService
            .elementObservable(descriptor)
            .take(1)
            .flatMap(ElementUploadMapper(service, preparation))
}
