/*
 * Represents one media or document element in the note editor and tracks which medium it shows.
 * The current medium descriptor lives in a BehaviorRelay seeded from the constructor. Replacing
 * contents pushes an Uploading descriptor, which re-points the preview stream and counts as a
 * content change. Owners report other edits through notifyContentChanged. Focus and blur requests
 * go out on a separate relay, which the sealed wrapper tags with this element's descriptor.
 */
package com.renlabex.education.android.data.service.note.editor.content

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.UploadingMediumPreview
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorDocumentElement
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElementDescriptor
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorMediaElement
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorMediumDescriptor
import com.renlabex.education.android.data.service.note.editor.media.NotesEditorMediaServiceInternal

import io.reactivex.rxjava3.core.Observable

class ConcreteNotesEditorMediaElement constructor(
    override val editorElementDescriptor: NotesEditorElementDescriptor,
    private val mediaService: NotesEditorMediaServiceInternal,
    mediumDescriptor: NotesEditorMediumDescriptor
) : NotesEditorMediaElement, NotesEditorDocumentElement {

    /**
     * Publish relays keep no value, so a subscriber that joins late misses earlier content-change
     * and focus signals.
     */
    private val contentChangedRelay = PublishRelay.create<Unit>()
    private val requestFocusRelay = PublishRelay.create<ConcreteNotesEditorElement.FocusRequest>()

    /**
     * Seeded with the constructor's descriptor, so it holds a value from the start;
     * mediumDescriptor's !! relies on this.
     */
    private val mediumDescriptorRelay =
        BehaviorRelay.createDefault<NotesEditorMediumDescriptor>(mediumDescriptor)

    /**
     * switchMap drops the preview stream for the previous descriptor as soon as a new one is
     * accepted, so previews come only from the current medium.
     */
    override val mediumPreviewObservable: Observable<UploadingMediumPreview> =
        mediumDescriptorRelay.switchMap { mediumDescriptor ->
            mediaService.mediumPreviewObservable(mediumDescriptor)
        }

    /**
     * An observable which emits anytime the owner notifies of a content change, or the medium
     * descriptor is replaced.
     */
    val contentChangedObservable: Observable<Unit>
        get() = Observable.merge(
            contentChangedRelay,
            mediumDescriptorRelay.skip(1).map { Unit }
        )

    /**
     * An observable which emits whenever the element should ask that it be brought into focus, or
     * removed from focus.
     */
    val requestFocusObservable: Observable<ConcreteNotesEditorElement.FocusRequest> =
        requestFocusRelay

    /**
     * Gives a synchronous read of the latest descriptor, either the initial one or the last one
     * set by replaceContents.
     */
    val mediumDescriptor: NotesEditorMediumDescriptor
        get() = mediumDescriptorRelay.value!!

    /**
     * The old value is captured before the new descriptor is published, so the preview stream
     * switches away before any cancel. If the old descriptor was Uploading, that upload is
     * cancelled; any other kind is simply replaced. The accept also produces one
     * contentChangedObservable emission.
     */
    override fun replaceContents(descriptor: MediaUploadDescriptor, isVideoEdit: Boolean) {
        val oldValue = mediumDescriptor
        mediumDescriptorRelay.accept(NotesEditorMediumDescriptor.Uploading(descriptor))

        if (oldValue is NotesEditorMediumDescriptor.Uploading) {
            mediaService.cancel(oldValue.descriptor)
        }
    }

    override fun requestFocus() {
        requestFocusRelay.accept(ConcreteNotesEditorElement.FocusRequest.Focus)
    }

    override fun didBlur() {
        requestFocusRelay.accept(ConcreteNotesEditorElement.FocusRequest.Blur)
    }

    /**
     * Lets the owner report edits this element cannot see itself; these merge with descriptor
     * replacements in contentChangedObservable.
     */
    fun notifyContentChanged() = contentChangedRelay.accept(Unit)

    override fun toString(): String =
        "ConcreteNotesEditorMediaElement(editorElementDescriptor=$editorElementDescriptor, mediumDescriptor=$mediumDescriptor)"
}
