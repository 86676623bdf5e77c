/*
 * Holds one medium in a channel post editor and exposes it as reactive streams. The current medium
 * descriptor lives in a BehaviorRelay. mediumPreviewObservable switches to the media service's
 * preview stream for whichever descriptor is current. contentChangedObservable merges descriptor
 * changes with explicit notifications sent through notifyContentChanged. replaceContents swaps in
 * a new uploading descriptor and cancels the upload it replaces. Focus and blur requests go out
 * through a separate PublishRelay for observers to act on.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.content

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.UploadingMediumPreview
import com.renlabex.education.android.data.service.feature.messages.editor.content.ConcreteChannelPostsEditorElement.FocusRequest
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorDocumentElement
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorMediaElement
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorMediumDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.media.ChannelPostsEditorMediaServiceInternal
import io.reactivex.rxjava3.core.Observable

class ConcreteChannelPostsEditorMediaElement(
    override val editorElementDescriptor: ChannelPostsEditorElementDescriptor,
    private val mediaService: ChannelPostsEditorMediaServiceInternal,
    mediumDescriptor: ChannelPostsEditorMediumDescriptor,
) : ChannelPostsEditorMediaElement,
    ChannelPostsEditorDocumentElement {

    /**
     * Fires only on notifyContentChanged; a PublishRelay keeps no value, so late subscribers miss
     * earlier notifications.
     */
    private val contentChangedRelay: PublishRelay<Unit> = PublishRelay.create()

    // Explicit notifications plus every descriptor change after the initial one.
    val contentChangedObservable: Observable<Unit>
        get() = Observable.merge(
            contentChangedRelay,
            mediumDescriptorRelay.skip(1).map { Unit }
        )

    private val requestFocusRelay: PublishRelay<FocusRequest> = PublishRelay.create()
    val requestFocusObservable: Observable<FocusRequest>
        get() = requestFocusRelay

    /**
     * Seeded with the constructor's descriptor, so its value is never null and the !! in
     * mediumDescriptor cannot fail.
     */
    private val mediumDescriptorRelay: BehaviorRelay<ChannelPostsEditorMediumDescriptor> =
        BehaviorRelay.createDefault(mediumDescriptor)

    /**
     * Must stay below mediumDescriptorRelay because this initializer reads it during construction.
     * switchMap drops the preview stream of a replaced descriptor as soon as a new one is
     * accepted.
     */
    override val mediumPreviewObservable: Observable<UploadingMediumPreview> =
        mediumDescriptorRelay.switchMap(mediaService::mediumPreviewObservable)

    val mediumDescriptor: ChannelPostsEditorMediumDescriptor
        get() = mediumDescriptorRelay.value!!

    override fun requestFocus() {
        requestFocusRelay.accept(FocusRequest.Focus)
    }

    override fun didBlur() {
        requestFocusRelay.accept(FocusRequest.Blur)
    }

    override fun replaceContents(descriptor: MediaUploadDescriptor, isVideoEdit: Boolean) {
        // Read before accept, because afterwards mediumDescriptor already returns the new
        // Uploading value.
        val previousDescriptor = mediumDescriptor
        mediumDescriptorRelay.accept(ChannelPostsEditorMediumDescriptor.Uploading(descriptor))
        // The replaced upload is no longer needed.
        if (previousDescriptor is ChannelPostsEditorMediumDescriptor.Uploading) {
            mediaService.cancel(previousDescriptor.descriptor)
        }
    }

    fun notifyContentChanged() {
        contentChangedRelay.accept(Unit)
    }

    override fun toString(): String =
        "ConcreteChannelPostsEditorMediaElement(editorElementDescriptor=$editorElementDescriptor, mediumDescriptor=$mediumDescriptor)"
}
