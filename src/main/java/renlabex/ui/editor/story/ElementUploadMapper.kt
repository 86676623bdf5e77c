/*
 * Starts a media upload for a fixed preparation and pairs the resulting upload descriptor with the
 * element passed in.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.UriPreparation
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.data.service.story.editor.content.StoriesEditorElement

/**
 * Creates a [MediaUploadDescriptor] for [preparation] and pairs it with the element; upload
 * errors result in no emission.
 */
internal class ElementUploadMapper(
    private val editorService: StoriesEditorService,
    private val preparation: UriPreparation
) : Function<StoriesEditorElement, ObservableSource<out Pair<StoriesEditorElement, MediaUploadDescriptor>>> {

    /**
     * The error fallback sits before map, so a failed upload completes empty instead of erroring
     * downstream, and the pair mapper runs only for upload descriptors that were actually emitted.
     */
    override fun apply(element: StoriesEditorElement): ObservableSource<out Pair<StoriesEditorElement, MediaUploadDescriptor>> =
        editorService
            .mediaService
            .createMediaUpload(preparation)
            .toObservable()
            .onErrorResumeNext(MediaUploadErrorFallback)
            .map(ElementUploadPairMapper(element))
}
