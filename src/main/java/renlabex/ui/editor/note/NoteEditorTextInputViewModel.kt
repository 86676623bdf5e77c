/*
 * Connects one note text element to the shared editor text-input view. Edits arrive through update
 * and go into a behavior relay. A subscription writes each distinct relay value back to the
 * element. Focus requests come from the content service's focused element. Blur requests reach the
 * element only while the view is visible. onCleared must run to end both subscriptions.
 */
package renlabex.ui.editor.note

import android.text.Editable
import android.text.Spanned
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Optional
import kotlin.ranges.IntRange
import renlabex.data.service.media.UriPreparation
import renlabex.data.service.note.editor.content.NotesEditorContentService
import renlabex.data.service.note.editor.entity.NotesEditorElementDescriptor
import renlabex.data.service.note.editor.entity.NotesEditorElementDescriptorConvertible
import renlabex.data.service.note.editor.entity.NotesEditorTextElement
import renlabex.ui.StatefulChildViewModel
import renlabex.ui.editor.common.DropCursorOffset
import renlabex.ui.editor.common.EditorTextInputViewModel
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.unwrap

class NoteEditorTextInputViewModel(
    val textElement: NotesEditorTextElement,
    override val placeholderText: String?,
    private val contentService: NotesEditorContentService,
    // connections from the outside
    viewIsVisibleObservable: Observable<Boolean>,
    private val pastedMediaHandler: (List<UriPreparation>) -> Unit,
) : EditorTextInputViewModel,
    NotesEditorElementDescriptorConvertible,
    StatefulChildViewModel {

    override var onClearedObserver: (() -> Unit)? = null

    override fun modifyTextOnChange(text: Editable) = Unit
    override val showSoftInputOnFocus = false
    override val offsetByDropCursorObservable = Observable.just<Optional<DropCursorOffset>>(Optional.empty())
    override fun onReturn() = Unit

    override val beingDraggedObservable = Observable.just(false)
    override fun shouldChangeText(range: IntRange, text: Spanned) = true
    override fun updateSelectedFormatTools(tools: Set<Int>) = Unit

    override val toggleToolObservable = Observable.empty<Int>()
    override val supportsRichText = true
    override val canBlur = true
    override val supportsPastingMedia = true

    private val blurFocusRelay = PublishRelay.create<Unit>()
    /**
     * Seeded with the element's current text, so a new subscriber always gets a value at once.
     */
    private val textRelay = BehaviorRelay.createDefault<Spanned>(textElement.spannedText)

    override val editorElementDescriptor: NotesEditorElementDescriptor
        get() = textElement.editorElementDescriptor
    override val uniqueId: Any
        get() = editorElementDescriptor

    /**
     * While the view is visible, this emits true when the focused element matches this descriptor
     * and false otherwise, with repeats suppressed. Turning hidden makes switchMap drop that
     * subscription. Emissions are delivered on the main thread.
     */
    override val requestFocusObservable: Observable<Boolean> = viewIsVisibleObservable.switchMap { visible ->
        if (visible) {
            contentService.focusedElementObservable
                .map { it.unwrap() == editorElementDescriptor }
                .distinctUntilChanged()
        } else {
            Observable.empty()
        }
    }.observeOnMain()

    /**
     * The first value is the seed, or the latest update if one came before subscribing.
     */
    override val initialTextObservable = textRelay.take(1)
    /**
     * skip(1) leaves out that first value, so later updates count as changes, and each is mapped
     * to Unit.
     */
    override val textDidChangeObservable: Observable<Unit> = textRelay.skip(1).map { }

    /**
     * Both subscriptions start when the object is built and last until onCleared.
     */
    private val disposable = CompositeDisposable(
        textRelay.distinctUntilChanged().subscribe { text ->
            textElement.spannedText = text
        },
        viewIsVisibleObservable.switchMap { visible ->
            if (visible) {
                // Blur events sent while the view is hidden are dropped, not queued for later.
                blurFocusRelay
            } else {
                Observable.empty()
            }
        }.subscribe {
            textElement.didBlur()
        },
    )

    override fun update(text: Spanned) {
        // A full-length subSequence cast to Spanned is stored, not the caller's object itself. An
        // equal value is not pushed again, so it does not count as a change.
        val clone = text.subSequence(0, text.length) as Spanned
        if (textRelay.value != clone) {
            textRelay.accept(clone)
        }
    }

    override fun focus() {
        textElement.requestFocus()
    }

    override fun blur() {
        blurFocusRelay.accept(Unit)
    }

    /**
     * Pasted media is passed on to the handler given at construction.
     */
    override fun pasted(preparations: List<UriPreparation>) {
        pastedMediaHandler.invoke(preparations)
    }

    /**
     * Disposing first stops the text write-back and the blur forwarding. Only then does the
     * interface's own onCleared run.
     */
    override fun onCleared() {
        disposable.dispose()
        super<StatefulChildViewModel>.onCleared()
    }
}
