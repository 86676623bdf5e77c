/*
 * Turns an element descriptor into the element it names, paired with a new media upload for the
 * fixed preparation, by chaining ElementFlatMapper and then ElementUploadMapper.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.UriPreparation
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.data.service.story.editor.content.StoriesEditorElement
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor

/**
 * Maps a descriptor to the [StoriesEditorElement] it refers to, paired with the media upload
 * created for [preparation].
 */
internal class ElementDescriptorFlatMapper(
    private val editorServiceObservable: Observable<StoriesEditorService>,
    private val preparation: UriPreparation
) : Function<StoriesEditorElementDescriptor, ObservableSource<out Pair<StoriesEditorElement, MediaUploadDescriptor>>> {

    /**
     * Only the first editor service is used, so one descriptor yields at most one element lookup;
     * if the service, the element or the upload never emits, no pair comes out.
     */
    override fun apply(descriptor: StoriesEditorElementDescriptor) =
        editorServiceObservable
            .take(1)
            .flatMap(ElementFlatMapper(descriptor, preparation))
}
