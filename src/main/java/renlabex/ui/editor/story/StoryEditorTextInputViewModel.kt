/*
 * Adapts one story text element from the content service to the editor text-input contract the
 * view uses. Edits flow into textRelay, which supplies the initial text and, after deduplication,
 * writes back into textElement.spannedText. Focus, drop-cursor and drag state are derived from the
 * service and the injected observables, matched against this element's descriptor. Focus requests
 * and blur handling run only while the view is visible, because switchMap swaps to an empty stream
 * when it is hidden. Call onCleared to dispose the subscriptions created at construction.
 */
package renlabex.ui.editor.story

import android.text.Editable
import android.text.Spanned

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.util.Optional

import renlabex.data.service.media.UriPreparation
import renlabex.data.service.story.editor.content.StoriesEditorContentService
import renlabex.data.service.story.editor.content.StoriesEditorInsertPosition
import renlabex.data.service.story.editor.content.StoriesEditorTextElement
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptorConvertible
import renlabex.ui.StatefulChildViewModel
import renlabex.ui.editor.common.DropCursorOffset
import renlabex.ui.editor.common.EditorTextInputViewModel
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class StoryEditorTextInputViewModel(
    val textElement: StoriesEditorTextElement,
    private val contentService: StoriesEditorContentService,
    viewIsVisibleObservable: Observable<Boolean>,
    elementBeingDraggedObservable: Observable<List<StoriesEditorElementDescriptor>>,
    suggestedDropPositionObservable: Observable<Optional<StoriesEditorInsertPosition>>,
    private val pastedMediaHandler: (List<UriPreparation>) -> Unit,
) : EditorTextInputViewModel, StoriesEditorElementDescriptorConvertible, StatefulChildViewModel {

    override var onClearedObserver: (() -> Unit)? = null

    override val placeholderText: String? = null

    private val blurFocusRelay = PublishRelay.create<Unit>()

    /**
     * Seeded with the element's current text, so the first value is the initial text and later
     * values are edits.
     */
    private val textRelay = BehaviorRelay.createDefault(textElement.spannedText)

    override val uniqueId: Any
        get() = editorElementDescriptor

    override val editorElementDescriptor: StoriesEditorElementDescriptor
        get() = textElement.editorElementDescriptor

    /**
     * Emits true when the service focuses this element and false when focus moves elsewhere; while
     * the view is hidden, switchMap drops the inner stream so no focus changes reach the view.
     */
    override val requestFocusObservable = viewIsVisibleObservable.switchMap { isVisible ->
        if (!isVisible) {
            Observable.empty()
        } else {
            contentService.focusedElementObservable
                .map { it.unwrap() == editorElementDescriptor }
                .distinctUntilChanged()
        }
    }.observeOnMain()
    override val initialTextObservable = textRelay.take(1)
    override val showSoftInputOnFocus = false
    override val offsetByDropCursorObservable =
        suggestedDropPositionObservable
            .switchMap { position ->
                val offsetPosition = position.unwrap()
                // With no suggested drop position, the view receives an empty offset, which clears
                // its drop cursor.
                if (offsetPosition == null) {
                    Observable.just(Optional.empty<DropCursorOffset>())
                } else {
                    // The service resolves the insert position relative to this element before it
                    // is turned into a cursor offset.
                    contentService
                        .relativePosition(offsetPosition, editorElementDescriptor)
                        .map { DropCursorOffset.from(it).toOptional() }
                }
            }
            .distinctUntilChanged()
            .observeOnMain()
    override val beingDraggedObservable: Observable<Boolean> =
        elementBeingDraggedObservable
            .map { it.contains(editorElementDescriptor) }
            .distinctUntilChanged()

    override val supportsRichText get() = true
    override val canBlur get() = true
    override val supportsPastingMedia get() = true
    /**
     * Skips the seeded value, so only text set through update after construction counts as a
     * change.
     */
    override val textDidChangeObservable = textRelay.skip(1).map {}
    override val toggleToolObservable = textElement.suggestedToggleObservable.observeOnMain()

    override fun update(text: Spanned) {
        // Takes subSequence over the full length and emits only when the result differs from the
        // latest value, so equal text is not pushed again.
        val copy = text.subSequence(0, text.length) as Spanned
        if (textRelay.value != copy) textRelay.accept(copy)
    }

    override fun updateSelectedFormatTools(tools: Set<Int>) {
        textElement.hintedSelectedStyles = tools
    }

    override fun focus() {
        textElement.requestFocus()
    }

    override fun blur() {
        blurFocusRelay.accept(Unit)
    }

    /**
     * Both subscriptions start at construction and stay active until onCleared disposes them. Blur
     * requests made while the view is hidden are dropped, because the inner relay is only
     * subscribed while the view is visible.
     */
    private val disposable = CompositeDisposable(
        textRelay
            // Consecutive texts are compared by equality
            .distinctUntilChanged()
            .subscribe { textElement.spannedText = it },
        viewIsVisibleObservable.switchMap { isVisible ->
            if (!isVisible) Observable.empty() else blurFocusRelay
        }.subscribe { textElement.didBlur() }
    )

    override fun onCleared() {
        disposable.dispose()
        // The super<> qualifier selects StatefulChildViewModel's implementation, and it runs after
        // the local subscriptions are disposed.
        super<StatefulChildViewModel>.onCleared()
    }

    override fun pasted(preparations: List<UriPreparation>) {
        pastedMediaHandler(preparations)
    }

    override fun modifyTextOnChange(text: Editable) {}

    override fun onReturn() {}

    /**
     * Accepts every edit, so no range or replacement is ever rejected.
     */
    override fun shouldChangeText(range: IntRange, text: Spanned): Boolean = true
}
