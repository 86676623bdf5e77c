/*
 * Adapts one story text element to the generic editor text input contract, exposing its focus,
 * drag, drop cursor and formatting state as streams. Edits come in through update into a behavior
 * relay seeded with the element's text. A subscription writes each value back to the element, and
 * every value after the seed also signals a text change. Focus and blur are wired only while the
 * view is visible, switching to empty streams when it is not. The subscriptions made during
 * construction run until onCleared disposes them.
 */
package com.renlabex.education.android.ui.editor.story

import android.text.Editable
import android.text.Spanned
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorInsertPosition
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorTextElement
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptorConvertible
import com.renlabex.education.android.ui.editor.common.DropCursorOffset
import com.renlabex.education.android.ui.editor.common.EditorTextInputViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.ranges.IntRange

class StoryEditorTextInputViewModel(
    val textElement: StoriesEditorTextElement,
    private val contentService: StoriesEditorContentService,
    viewIsVisibleObservable: Observable<Boolean>,
    elementBeingDraggedObservable: Observable<List<StoriesEditorElementDescriptor>>,
    suggestedDropPositionObservable: Observable<Optional<StoriesEditorInsertPosition>>,
    private val pastedMediaHandler: (List<UriPreparation>) -> Unit,
) : EditorTextInputViewModel, StoriesEditorElementDescriptorConvertible, StatefulChildViewModel {

    /**
     * A publish relay keeps no value, so a blur() call made while the view is hidden reaches no
     * subscriber and is lost, because the blur subscription below is switched to an empty stream
     * then.
     */
    private val blurFocusRelay: PublishRelay<Unit> = PublishRelay.create()

    override fun modifyTextOnChange(text: Editable) = Unit

    override fun shouldChangeText(range: IntRange, text: Spanned): Boolean = true

    /**
     * Seeded with the element's text, so initialTextObservable and the write-back subscription get
     * a value as soon as they subscribe.
     */
    private val textRelay: BehaviorRelay<Spanned> = BehaviorRelay.createDefault(textElement.spannedText)

    override fun onReturn() = Unit

    override val supportsRichText: Boolean = true

    override val placeholderText: String? = null

    override val showSoftInputOnFocus: Boolean = false

    override val canBlur: Boolean = true

    override fun focus() = textElement.requestFocus()

    /**
     * Emits true or false as the service's focused element becomes or stops being this element.
     * For example, focus moving between two other elements maps to false twice, and
     * distinctUntilChanged drops the second one.
     */
    override val requestFocusObservable: Observable<Boolean> = viewIsVisibleObservable.switchMap { isVisible ->
        if (!isVisible) {
            return@switchMap Observable.empty<Boolean>()
        }

        contentService.focusedElementObservable
            .map(EditorDescriptorMatcher(this))
            .distinctUntilChanged()
    }.observeOnMain()

    override fun blur() = blurFocusRelay.accept(Unit)

    /**
     * take(1) yields only the value held when the view subscribes, so later edits are not echoed
     * back as initial text.
     */
    override val initialTextObservable: Observable<Spanned> = textRelay.take(1)

    /**
     * For each suggested drop position, asks the content service where it lies relative to this
     * element and wraps the result as an optional cursor offset. switchMap drops the lookup for a
     * position once a newer one arrives.
     */
    override val offsetByDropCursorObservable: Observable<Optional<DropCursorOffset>> = suggestedDropPositionObservable.switchMap { position ->
        val positionUnwrapped = position.unwrap()
        if (positionUnwrapped == null) {
            // suggested position can be empty
            return@switchMap Observable.just<Optional<DropCursorOffset>>(Optional.empty())
        }

        contentService.relativePosition(positionUnwrapped, editorElementDescriptor).map { DropCursorOffset.from(it).toOptional() }
    }.distinctUntilChanged().observeOnMain()

    /**
     * True while this element's descriptor is among those being dragged, emitted only when that
     * changes.
     */
    override val beingDraggedObservable: Observable<Boolean> = elementBeingDraggedObservable
        .map { descriptors -> editorElementDescriptor in descriptors }
        .distinctUntilChanged()

    override val supportsPastingMedia = true

    /**
     * skip(1) drops the value the relay replays on subscription, so each later accepted text emits
     * exactly one Unit.
     */
    override val textDidChangeObservable: Observable<Unit> = textRelay
        .skip(1)
        .map {}

    override val toggleToolObservable: Observable<Int> = textElement.suggestedToggleObservable.observeOnMain()

    /**
     * The whole-length subSequence, cast to Spanned, is what gets compared and stored. A value
     * equal to the current one is not accepted, so it triggers neither the write-back nor
     * textDidChangeObservable.
     */
    override fun update(text: Spanned) {
        val copy = text.subSequence(0, text.length) as Spanned
        if (textRelay.value != copy) {
            textRelay.accept(copy)
        }
    }

    override fun updateSelectedFormatTools(tools: Set<Int>) {
        textElement.setHintedSelectedStyles(tools)
    }

    override fun pasted(preparations: List<UriPreparation>) {
        pastedMediaHandler(preparations)
    }

    /**
     * The first subscription writes text back to the element, skipping a value whose hash code
     * matches the previous one. The second calls didBlur for each blur request made while the view
     * is visible.
     */
    private val disposable: Disposable = CompositeDisposable(
        textRelay
            .distinctUntilChanged { text -> text.hashCode() }
            .subscribe { textElement.spannedText = it },

        viewIsVisibleObservable.switchMap { viewIsVisible ->
            if (!viewIsVisible) return@switchMap Observable.empty<Unit>()

            blurFocusRelay
        }.subscribe { textElement.didBlur() }
    )

    /**
     * Reuses the element's descriptor, read fresh from the text element on each access.
     */
    override val uniqueId: Any get() = editorElementDescriptor

    override val editorElementDescriptor: StoriesEditorElementDescriptor get() = textElement.editorElementDescriptor

    override var onClearedObserver: (() -> Unit)? = null
    /**
     * Disposes both subscriptions before the interface's default onCleared runs.
     */
    override fun onCleared() {
        disposable.dispose()
        super<StatefulChildViewModel>.onCleared()
    }
}
