/*
 * Represents one media item in a channel post editor. It keeps the current medium descriptor in a
 * behavior relay that drives both the preview stream and the change notifications. Replacing the
 * contents points the preview at the new upload and cancels any upload still running for the old
 * descriptor. Focus and blur requests, and explicit content-change notices, go to subscribers
 * through publish relays.
 */
package renlabex.data.service.feature.messages.editor.content

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.feature.messages.editor.content.ConcreteChannelPostsEditorElement.FocusRequest
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorDocumentElement
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorMediaElement
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorMediumDescriptor
import renlabex.data.service.feature.messages.editor.media.ChannelPostsEditorMediaServiceInternal
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.UploadingMediumPreview

class ConcreteChannelPostsEditorMediaElement(
    override val editorElementDescriptor: ChannelPostsEditorElementDescriptor,
    private val mediaService: ChannelPostsEditorMediaServiceInternal,
    mediumDescriptor: ChannelPostsEditorMediumDescriptor,
) : ChannelPostsEditorMediaElement, ChannelPostsEditorDocumentElement {
    /**
     * Fires on every notifyContentChanged call and on every descriptor replacement. Because it is
     * a getter, a new merged stream is built on each access.
     */
    val contentChangedObservable: Observable<Unit> get() = Observable.merge(
        contentChangedRelay,
        mediumDescriptorRelay
            .skip(1) // don't notify for the initial value
            .map { },
    )
    private val contentChangedRelay = PublishRelay.create<Unit>()

    val requestFocusObservable: Observable<FocusRequest>
        get() = requestFocusRelay
    private val requestFocusRelay = PublishRelay.create<FocusRequest>()

    val mediumDescriptor: ChannelPostsEditorMediumDescriptor
        get() = mediumDescriptorRelay.value!!
    private val mediumDescriptorRelay = BehaviorRelay
        .createDefault(mediumDescriptor)
    /**
     * This property is initialized eagerly, so it must stay declared after mediumDescriptorRelay.
     * switchMap drops the preview of a replaced descriptor as soon as a new one arrives.
     */
    override val mediumPreviewObservable: Observable<UploadingMediumPreview> = mediumDescriptorRelay
        .switchMap(mediaService::mediumPreviewObservable)

    override fun replaceContents(descriptor: MediaUploadDescriptor, isVideoEdit: Boolean) {
        // Captured before the relay emits, because mediumDescriptor reads the relay and would
        // otherwise return the new descriptor, leaving the old upload uncancelled.
        val previousDescriptor = mediumDescriptor
        mediumDescriptorRelay.accept(ChannelPostsEditorMediumDescriptor.Uploading(descriptor))

        when (previousDescriptor) {
            is ChannelPostsEditorMediumDescriptor.Uploading -> mediaService.cancel(previousDescriptor.descriptor)
            else -> Unit
        }
    }

    override fun requestFocus() {
        requestFocusRelay.accept(FocusRequest.Focus)
    }

    override fun didBlur() {
        requestFocusRelay.accept(FocusRequest.Blur)
    }

    fun notifyContentChanged() {
        contentChangedRelay.accept(Unit)
    }

    override fun toString(): String =
        "ConcreteChannelPostsEditorMediaElement(editorElementDescriptor=$editorElementDescriptor, mediumDescriptor=$mediumDescriptor)"
}
