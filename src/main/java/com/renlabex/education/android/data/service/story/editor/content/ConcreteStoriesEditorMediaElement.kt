/*
 * Holds the editable state of one media block in the story editor and exposes it as Rx streams.
 * The current medium descriptor sits in a BehaviorRelay, and the preview stream follows the media
 * service's preview for whichever descriptor is current. Replacing contents swaps in a new
 * uploading descriptor and cancels any upload it supersedes. Size lives in a second BehaviorRelay,
 * while focus requests and explicit change signals go through PublishRelays that reach only
 * subscribers present when they fire.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.api.entity.MediaBlockStyles
import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.UploadingMediumPreview
import com.renlabex.education.android.data.service.story.editor.content.ConcreteStoriesEditorElement.FocusRequest
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorMediumDescriptor
import com.renlabex.education.android.data.service.story.editor.media.StoriesEditorMediaServiceInternal
import com.renlabex.education.android.data.service.story.entity.display.MediaElementDisplayInfo
import io.reactivex.rxjava3.core.Observable

class ConcreteStoriesEditorMediaElement(
    override val editorElementDescriptor: StoriesEditorElementDescriptor,
    private val mediaService: StoriesEditorMediaServiceInternal,
    mediumDescriptor: StoriesEditorMediumDescriptor,
    size: StoriesEditorMediaElementSize,
    val styles: MediaBlockStyles?,
) : StoriesEditorMediaElement {

    private val contentChangedRelay: PublishRelay<Unit> = PublishRelay.create()
    private val requestFocusRelay = PublishRelay.create<FocusRequest>()
    /**
     * Seeded with the constructor's descriptor, so the relay always has a value and the !! reads
     * below cannot fail.
     */
    private val mediumDescriptorRelay = BehaviorRelay.createDefault<StoriesEditorMediumDescriptor>(mediumDescriptor)

    /**
     * switchMap drops the preview subscription for the previous descriptor once a new one is
     * accepted, so subscribers see previews of the current medium only.
     */
    override val mediumPreviewObservable: Observable<UploadingMediumPreview> = mediumDescriptorRelay
        .switchMap { mediaService.mediumPreviewObservable(it) }
    private val sizeRelay: BehaviorRelay<StoriesEditorMediaElementSize> = BehaviorRelay.createDefault(size)

    override val sizeObservable: Observable<StoriesEditorMediaElementSize> = sizeRelay
    /**
     * Computed once from the constructor's styles and never recalculated; it is null when styles
     * is null.
     */
    override val displayInfo: MediaElementDisplayInfo? = styles?.getDisplayInfo()

    override var size: StoriesEditorMediaElementSize
        get() = sizeRelay.value!!
        set(value) = sizeRelay.accept(value)

    // The initial medium is skipped so only later replacements count as content changes.
    val contentChangedObservable: Observable<Unit>
        get() = Observable.merge(
            contentChangedRelay,
            mediumDescriptorRelay.skip(1).map { Unit }
        )
    val requestFocusObservable: Observable<FocusRequest>
        get() = requestFocusRelay

    val mediumDescriptor: StoriesEditorMediumDescriptor get() = mediumDescriptorRelay.value!!

    override fun replaceContents(descriptor: MediaUploadDescriptor, isVideoEdit: Boolean) {
        // Video edits only apply to normal-sized elements.
        if (isVideoEdit && size !is StoriesEditorMediaElementSize.Normal) {
            return
        }

        // Read before accepting the replacement, because afterwards mediumDescriptor already
        // returns the new descriptor.
        val currentDescriptor = mediumDescriptor
        mediumDescriptorRelay.accept(StoriesEditorMediumDescriptor.Uploading(descriptor))

        // Only an in-progress upload is cancelled; e.g. holding Uploading A and receiving B emits
        // Uploading B, then cancels A's upload.
        if (currentDescriptor is StoriesEditorMediumDescriptor.Uploading) {
            mediaService.cancel(currentDescriptor.descriptor)
        }
    }

    override fun requestFocus() = requestFocusRelay.accept(FocusRequest.Focus)

    override fun didBlur() = requestFocusRelay.accept(FocusRequest.Blur)

    /**
     * Emits through contentChangedObservable without touching the medium or the size.
     */
    fun notifyContentChanged() {
        contentChangedRelay.accept(Unit)
    }

    override fun toString(): String {
        return "ConcreteStoriesEditorMediaElement(editorElementDescriptor=$editorElementDescriptor, styles=$styles, size=$size, mediumDescriptor=$mediumDescriptor)"
    }
}
