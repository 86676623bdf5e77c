/*
 * Binds one note text element to the editor's text input. Edits pass through a behavior relay
 * seeded with the element's text; the relay writes each new value back to the element and feeds
 * the initial-text and text-changed streams. Focus requests and blur forwarding both go through
 * switchMap on view visibility, so they only act while the view is visible. onCleared disposes the
 * write-back and blur subscriptions.
 */
package com.renlabex.education.android.ui.editor.note

import android.text.Editable
import android.text.Spanned
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.data.service.note.editor.content.NotesEditorContentService
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElementDescriptor
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElementDescriptorConvertible
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorTextElement
import com.renlabex.education.android.ui.editor.common.DropCursorOffset
import com.renlabex.education.android.ui.editor.common.EditorTextInputViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.ranges.IntRange

class NoteEditorTextInputViewModel(
    val textElement: NotesEditorTextElement,
    override val placeholderText: String?,
    private val contentService: NotesEditorContentService,
    viewIsVisibleObservable: Observable<Boolean>,
    private val pastedMediaHandler: (List<UriPreparation>) -> Unit
) : EditorTextInputViewModel, NotesEditorElementDescriptorConvertible, StatefulChildViewModel {

    override var onClearedObserver: (() -> Unit)? = null

    override val showSoftInputOnFocus: Boolean = false

    override val uniqueId: Any
        get() = editorElementDescriptor

    override val editorElementDescriptor: NotesEditorElementDescriptor
        get() = textElement.editorElementDescriptor

    override val offsetByDropCursorObservable: Observable<Optional<DropCursorOffset>> = Observable.just(Optional.empty())

    override val beingDraggedObservable: Observable<Boolean> = Observable.just(false)

    override val toggleToolObservable: Observable<Int> = Observable.empty()

    override val supportsRichText: Boolean = true
    override val canBlur: Boolean = true
    override val supportsPastingMedia: Boolean = true

    private val blurFocusRelay: PublishRelay<Unit> = PublishRelay.create()
    /**
     * Seeded with the element's current text, so initialTextObservable's take(1) gets a value at
     * once on subscription.
     */
    private val textRelay: BehaviorRelay<Spanned> = BehaviorRelay.createDefault(textElement.spannedText)
    override val requestFocusObservable: Observable<Boolean> = viewIsVisibleObservable.switchMap {
        when (it) {
            // Emits true when the content service's focused element is this element's descriptor,
            // false otherwise. distinctUntilChanged stops the same focus state from being
            // requested twice in a row.
            true -> contentService.focusedElementObservable.map { it.unwrap() == editorElementDescriptor }.distinctUntilChanged()
            // While the view is hidden, switchMap drops the focus subscription, so no focus
            // requests are emitted.
            false -> Observable.empty()
        }
    }.observeOnMain()

    override val initialTextObservable: Observable<Spanned> = textRelay.take(1)
    /**
     * skip(1) drops the value the relay replays on subscription, so only later updates count as
     * changes.
     */
    override val textDidChangeObservable: Observable<Unit> = textRelay.skip(1).map { Unit }

    /**
     * Write-back compares values by hashCode, so two texts with equal hashes count as unchanged
     * and the second is not written to the element.
     */
    private val disposable: Disposable = CompositeDisposable(*listOf(
            textRelay.distinctUntilChanged { value -> value.hashCode() }
                    .subscribe { value -> textElement.spannedText = value },
            viewIsVisibleObservable.switchMap {
                when (it) {
                    // PublishRelay does not buffer, so blur() calls made while the view is hidden
                    // are lost rather than delivered later.
                    true -> blurFocusRelay
                    false -> Observable.empty()
                }
            }.subscribe { textElement.didBlur() }
    ).toTypedArray())

    override fun update(text: Spanned) {
        // The full-range subSequence is cast to Spanned and pushed only when it differs from the
        // relay's current value, so an identical update fires no change event.
        val modifiedContents = text.subSequence(0, text.length) as Spanned
        if (textRelay.value != modifiedContents) {
            textRelay.accept(modifiedContents)
        }
    }

    override fun shouldChangeText(range: IntRange, text: Spanned): Boolean = true

    override fun focus() {
        textElement.requestFocus()
    }

    override fun onReturn() { /* do nothing */
    }

    override fun blur() {
        blurFocusRelay.accept(Unit)
    }

    override fun updateSelectedFormatTools(tools: Set<Int>) { /* do nothing */
    }

    override fun modifyTextOnChange(text: Editable) { /* do nothing */
    }

    override fun pasted(preparations: List<UriPreparation>) {
        pastedMediaHandler(preparations)
    }

    override fun onCleared() {
        // Disposing first stops write-back and blur forwarding before the parent clear logic runs.
        disposable.dispose()
        super<StatefulChildViewModel>.onCleared()
    }
}
