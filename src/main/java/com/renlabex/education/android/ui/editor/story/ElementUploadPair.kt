/*
 * Tags each upload descriptor with the story element captured at construction, so downstream
 * receives the element together with its upload.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement
import io.reactivex.rxjava3.functions.Function

internal class ElementUploadPair(
    private val element: StoriesEditorElement
) : Function<MediaUploadDescriptor, Pair<StoriesEditorElement, MediaUploadDescriptor>> {

    override fun apply(it: MediaUploadDescriptor): Pair<StoriesEditorElement, MediaUploadDescriptor> {
        return element to it
    }
}
