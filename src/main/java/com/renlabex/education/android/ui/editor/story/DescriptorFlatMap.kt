/*
 * Starts the descriptor-to-upload chain. Given an element descriptor, it takes the current editor
 * service and hands off to ElementFlatMap, which looks up the element and creates its upload.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class DescriptorFlatMap(
    private val editorServiceObservable: Observable<StoriesEditorService>,
    private val preparation: UriPreparation
) : Function<StoriesEditorElementDescriptor, ObservableSource<out Pair<StoriesEditorElement, MediaUploadDescriptor>>> {

    /**
     * take(1) uses only the first service emission, so each descriptor leads to at most one upload
     * chain rather than a new one per service emission. If the service observable completes
     * without emitting, no pair is produced.
     */
    override fun apply(descriptor: StoriesEditorElementDescriptor): ObservableSource<out Pair<StoriesEditorElement, MediaUploadDescriptor>> =
        editorServiceObservable.take(1L).flatMap(ElementFlatMap(descriptor, preparation))
}
