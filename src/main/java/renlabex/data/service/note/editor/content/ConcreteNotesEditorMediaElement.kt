/*
 * Represents one media or document item in the note editor and tracks which medium it shows. The
 * current medium descriptor sits in a BehaviorRelay seeded at construction, and the preview
 * stream, change stream and descriptor reads all come from it. Replacing contents pushes a new
 * Uploading descriptor and cancels the upload it replaces through the media service. Focus and
 * content notifications go through publish relays, which reach only current subscribers.
 */
package renlabex.data.service.note.editor.content

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.UploadingMediumPreview
import renlabex.data.service.note.editor.entity.NotesEditorDocumentElement
import renlabex.data.service.note.editor.entity.NotesEditorElementDescriptor
import renlabex.data.service.note.editor.entity.NotesEditorMediaElement
import renlabex.data.service.note.editor.entity.NotesEditorMediumDescriptor
import renlabex.data.service.note.editor.media.NotesEditorMediaServiceInternal

class ConcreteNotesEditorMediaElement(
    override val editorElementDescriptor: NotesEditorElementDescriptor,
    private val mediaService: NotesEditorMediaServiceInternal,
    mediumDescriptor: NotesEditorMediumDescriptor
) : NotesEditorMediaElement, NotesEditorDocumentElement {

    private val contentChangedRelay = PublishRelay.create<Unit>()
    private val requestFocusRelay = PublishRelay.create<ConcreteNotesEditorElement.FocusRequest>()
    /**
     * Seeded with a default value, so it always holds a value; this is what lets mediumDescriptor
     * use !!.
     */
    private val mediumDescriptorRelay =
        BehaviorRelay.createDefault<NotesEditorMediumDescriptor>(mediumDescriptor)

    /**
     * switchMap drops the previous descriptor's preview stream whenever a new descriptor arrives,
     * so previews never come from a replaced medium.
     */
    override val mediumPreviewObservable: Observable<UploadingMediumPreview> =
        mediumDescriptorRelay.switchMap {
            mediaService.mediumPreviewObservable(it)
        }

    /**
     * When either the descriptor changes or the contents change
     */
    val contentChangedObservable: Observable<Unit>
        get() = Observable.merge(
            contentChangedRelay,
            mediumDescriptorRelay.skip(1).map { }
        )

    /**
     * Hands out the relay itself. Requests made before anyone subscribes are lost.
     */
    val requestFocusObservable: Observable<ConcreteNotesEditorElement.FocusRequest>
        get() = requestFocusRelay

    val mediumDescriptor: NotesEditorMediumDescriptor
        get() = mediumDescriptorRelay.value!!

    /**
     * The old descriptor is read before accept so its upload can still be cancelled. For example,
     * Uploading(a) replaced by Uploading(b) cancels a. Replacing a descriptor that is not
     * Uploading cancels nothing. The new value reaches subscribers before the cancel runs.
     */
    override fun replaceContents(descriptor: MediaUploadDescriptor, isVideoEdit: Boolean) {
        val old = mediumDescriptor
        mediumDescriptorRelay.accept(NotesEditorMediumDescriptor.Uploading(descriptor))
        if (old is NotesEditorMediumDescriptor.Uploading) {
            mediaService.cancel(old.descriptor)
        }
    }

    override fun requestFocus() {
        requestFocusRelay.accept(ConcreteNotesEditorElement.FocusRequest.Focus)
    }

    override fun didBlur() {
        requestFocusRelay.accept(ConcreteNotesEditorElement.FocusRequest.Blur)
    }

    /**
     * Emits on contentChangedObservable without touching the descriptor or the preview stream.
     */
    fun notifyContentChanged() {
        contentChangedRelay.accept(Unit)
    }

    override fun toString(): String = "ConcreteNotesEditorMediaElement(" +
        "editorElementDescriptor=$editorElementDescriptor, " +
        "mediumDescriptor=$mediumDescriptor" +
        ")"
}
