/*
 * For one story element, asks the editor's media service to create an upload for the given
 * preparation. It emits the element paired with the resulting upload descriptor.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class CreateUploadFlatMap(
    private val editorService: StoriesEditorService,
    private val preparation: UriPreparation
) : Function<StoriesEditorElement, ObservableSource<out Pair<StoriesEditorElement, MediaUploadDescriptor>>> {

    /**
     * Errors are handled before map, so a failed createMediaUpload is replaced by
     * EmptyUploadOnError's empty stream. That stream completes without a pair and without passing
     * the error downstream. Only a successful upload reaches ElementUploadPair.
     */
    override fun apply(element: StoriesEditorElement): ObservableSource<out Pair<StoriesEditorElement, MediaUploadDescriptor>> =
        editorService.mediaService.createMediaUpload(preparation).toObservable()
            .onErrorResumeNext(EmptyUploadOnError)
            .map(ElementUploadPair(element))
}
