/*
 * Middle step of the chain: given the editor service, it resolves the fixed descriptor to its
 * element through the content service. It then passes the element to CreateUploadFlatMap together
 * with the same service and preparation.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class ElementFlatMap(
    private val descriptor: StoriesEditorElementDescriptor,
    private val preparation: UriPreparation
) :
    Function<StoriesEditorService, ObservableSource<out Pair<StoriesEditorElement, MediaUploadDescriptor>>> {

    /**
     * run calls elementObservable with the content service as receiver. take(1) limits the upload
     * to the element's first emission, so later updates to that element do not start further
     * uploads.
     */
    override fun apply(editorService: StoriesEditorService): ObservableSource<out Pair<StoriesEditorElement, MediaUploadDescriptor>> =
        editorService.contentService.run { elementObservable(descriptor) }.take(1L)
            .flatMap(CreateUploadFlatMap(editorService, preparation))
}
