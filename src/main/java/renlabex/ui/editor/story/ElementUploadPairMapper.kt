/*
 * Joins each upload descriptor with the element fixed at construction, giving the element/upload
 * pair that ElementUploadMapper emits.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.story.editor.content.StoriesEditorElement

/**
 * Pairs the [StoriesEditorElement] with the created [MediaUploadDescriptor].
 */
internal class ElementUploadPairMapper(
    private val element: StoriesEditorElement
) : Function<MediaUploadDescriptor, Pair<StoriesEditorElement, MediaUploadDescriptor>> {

    /**
     * The element goes first in the pair and the upload second.
     */
    override fun apply(descriptor: MediaUploadDescriptor) = Pair(element, descriptor)
}
