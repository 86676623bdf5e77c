/*
 * Holds one media block of the story editor as reactive state. Behavior relays keep the current
 * medium descriptor and size, and publish relays carry manual content-change signals and focus
 * requests. The preview stream follows the latest descriptor through switchMap into the media
 * service. replaceContents swaps in an Uploading descriptor, cancels any upload that was already
 * showing, and its descriptor change feeds contentChangedObservable together with
 * notifyContentChanged.
 */
package renlabex.data.service.story.editor.content

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import renlabex.data.api.entity.MediaBlockStyles
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.UploadingMediumPreview
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.data.service.story.editor.entity.StoriesEditorMediumDescriptor
import renlabex.data.service.story.editor.media.StoriesEditorMediaServiceInternal
import renlabex.data.service.story.entity.display.MediaElementDisplayInfo

class ConcreteStoriesEditorMediaElement(
    override val editorElementDescriptor: StoriesEditorElementDescriptor,
    private val mediaService: StoriesEditorMediaServiceInternal,
    mediumDescriptor: StoriesEditorMediumDescriptor,
    size: StoriesEditorMediaElementSize,
    val styles: MediaBlockStyles?,
) : StoriesEditorMediaElement {
    private val contentChangedRelay = PublishRelay.create<Unit>()

    private val requestFocusRelay = PublishRelay.create<ConcreteStoriesEditorElement.FocusRequest>()

    private val mediumDescriptorRelay = BehaviorRelay.createDefault(mediumDescriptor)
    /**
     * switchMap drops the subscription to the previous descriptor's preview as soon as a new
     * descriptor is accepted, so a replaced upload's previews stop reaching subscribers.
     */
    override val mediumPreviewObservable: Observable<UploadingMediumPreview> =
        mediumDescriptorRelay.switchMap(mediaService::mediumPreviewObservable)

    private val sizeRelay = BehaviorRelay.createDefault(size)
    override val sizeObservable: Observable<StoriesEditorMediaElementSize> = sizeRelay

    override val displayInfo: MediaElementDisplayInfo? = styles?.getDisplayInfo()

    /**
     * The relay is seeded in the constructor, so value is never null here. Setting the size also
     * emits on sizeObservable.
     */
    override var size: StoriesEditorMediaElementSize
        get() = sizeRelay.value!!
        set(value) = sizeRelay.accept(value)

    /**
     * skip(1) drops the value the behavior relay replays on subscribe, so only later descriptor
     * replacements count as changes. Each read builds a new merged Observable.
     */
    val contentChangedObservable: Observable<Unit>
        get() = Observable.merge(
            contentChangedRelay,
            mediumDescriptorRelay.skip(1).map { Unit },
        )

    val requestFocusObservable: Observable<ConcreteStoriesEditorElement.FocusRequest> = requestFocusRelay

    val mediumDescriptor: StoriesEditorMediumDescriptor
        get() = mediumDescriptorRelay.value!!

    override fun replaceContents(descriptor: MediaUploadDescriptor, isVideoEdit: Boolean) {
        // For a video edit, contents are replaced only when the size is Normal; for any other size
        // the call does nothing. When isVideoEdit is false, contents are always replaced.
        if (!isVideoEdit || size is StoriesEditorMediaElementSize.Normal) {
            // Read before accept, because afterwards the getter returns the replacement and the
            // old upload could no longer be cancelled.
            val current = mediumDescriptor
            mediumDescriptorRelay.accept(StoriesEditorMediumDescriptor.Uploading(descriptor))
            // Only an upload still in progress is cancelled; a descriptor of any other kind is
            // simply replaced.
            if (current is StoriesEditorMediumDescriptor.Uploading) {
                mediaService.cancel(current.descriptor)
            }
        }
    }

    override fun requestFocus() {
        requestFocusRelay.accept(ConcreteStoriesEditorElement.FocusRequest.Focus)
    }

    override fun didBlur() {
        requestFocusRelay.accept(ConcreteStoriesEditorElement.FocusRequest.Blur)
    }

    fun notifyContentChanged() {
        contentChangedRelay.accept(Unit)
    }

    override fun toString(): String =
        "ConcreteStoriesEditorMediaElement(editorElementDescriptor=$editorElementDescriptor, styles=$styles, " +
            "size=$size, mediumDescriptor=$mediumDescriptor)"
}
