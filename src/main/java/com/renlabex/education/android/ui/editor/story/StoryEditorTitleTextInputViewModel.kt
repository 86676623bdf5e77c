/*
 * Backs the single-line title field of a story editor. Text from the view goes through a behavior
 * relay that writes it back to the title element. A typed or pasted newline is stripped and
 * becomes a request to insert a new element after the title. Focus requests follow the content
 * service's focused element, and blur requests reach the element, only while the view is visible.
 * Rich text, format tools and drop-cursor offsets are fixed off, and onCleared disposes the
 * subscriptions made at construction.
 */
package com.renlabex.education.android.ui.editor.story

import android.text.Editable
import android.text.Spanned
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorInsertPosition
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorTitleElement
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptorConvertible
import com.renlabex.education.android.ui.editor.common.DropCursorOffset
import com.renlabex.education.android.ui.editor.common.EditorTitleTextInputViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.ranges.IntRange

class StoryEditorTitleTextInputViewModel(
    val titleElement: StoriesEditorTitleElement,
    private val contentService: StoriesEditorContentService,
    viewIsVisibleObservable: Observable<Boolean>,
    elementBeingDraggedObservable: Observable<List<StoriesEditorElementDescriptor>>,
    override val placeholderText: String,
    private val pastedMediaHandler: (List<UriPreparation>) -> Unit
) : EditorTitleTextInputViewModel, StoriesEditorElementDescriptorConvertible, StatefulChildViewModel {
    override var onClearedObserver: (() -> Unit)? = null
    override val showSoftInputOnFocus = false
    override val supportsRichText = false
    override val offsetByDropCursorObservable: Observable<Optional<DropCursorOffset>> = Observable.just(Optional.empty())
    override val toggleToolObservable: Observable<Int> = Observable.empty()
    override val canBlur: Boolean = true
    override val supportsPastingMedia: Boolean = true

    /**
     * Identity is the title element's descriptor, so two view models for the same element compare
     * as the same item.
     */
    override val uniqueId : Any
        get() = editorElementDescriptor

    override val editorElementDescriptor: StoriesEditorElementDescriptor
        get() = titleElement.editorElementDescriptor

    private val onReturnTappedRelay: PublishRelay<Unit> = PublishRelay.create()
    private val blurFocusRelay: PublishRelay<Unit> = PublishRelay.create()
    private var isRemovingNewlines = false
    /**
     * Seeded with the element's current title, so initialTextObservable has a value at once and
     * textDidChangeObservable must skip this seed.
     */
    private val textRelay: BehaviorRelay<Spanned> = BehaviorRelay.createDefault(titleElement.spannedTitle)
    /**
     * switchMap drops the inner subscription whenever the view becomes hidden, so no focus changes
     * are emitted while it is hidden. Example: focus moves from element A to this title, giving
     * true; then to element B, giving false; a repeated B is suppressed by distinctUntilChanged.
     */
    override val requestFocusObservable: Observable<Boolean> = viewIsVisibleObservable.switchMap { visible ->
        if (!visible) {
            Observable.empty<Boolean>()
        } else {
            contentService.focusedElementObservable.map { focusedElementDescriptor ->
                focusedElementDescriptor.unwrap() == editorElementDescriptor
            }.distinctUntilChanged()
        }
    }.observeOnMain()

    /**
     * Emits the current text once and completes, so later updates are not replayed to the view as
     * initial text.
     */
    override val initialTextObservable: Observable<Spanned> = textRelay.take(1)

    private val disposable: Disposable = CompositeDisposable(
        textRelay.distinctUntilChanged(Spanned::hashCode).subscribe { newText ->
            titleElement.spannedTitle = newText
        },

        onReturnTappedRelay.observeOn(AndroidSchedulers.mainThread()).subscribe {
            contentService.createElement(StoriesEditorInsertPosition.After(titleElement.editorElementDescriptor))
        },

        viewIsVisibleObservable.switchMap { visible -> if (!visible) Observable.empty<Unit>() else blurFocusRelay }.subscribe { titleElement.didBlur() }
    )

    /**
     * Every proposed change is answered with false.
     */
    override fun shouldChangeText(range: IntRange, text: Spanned): Boolean {
        return false
    }

    override fun updateSelectedFormatTools(tools: Set<Int>) {}

    override fun update(text: Spanned) {
        // The whole-range subsequence is cast to Spanned, so the cast throws if the returned
        // sequence is not Spanned.
        textRelay.accept(text.subSequence(0, text.length) as Spanned)
    }

    override val beingDraggedObservable: Observable<Boolean> = elementBeingDraggedObservable.map {
        it.contains(editorElementDescriptor)
    }.distinctUntilChanged()

    /**
     * skip(1) drops the seeded title, so only texts pushed through update emit.
     */
    override val textDidChangeObservable: Observable<Unit> = textRelay.skip(1).map { Unit }

    override fun onReturn() {
        onReturnTappedRelay.accept(Unit)
    }

    override fun modifyTextOnChange(text: Editable) {
        // Longer text is cut back to 160 characters; a 170-character paste loses characters 160
        // through 169.
        if (text.length > MaximumTextLength) {
            text.delete(MaximumTextLength, text.length)
        }

        // A typed newline is removed and treated as a return tap
        if (!isRemovingNewlines && text.contains("\n")) {
            // All newlines are removed in one pass; changes made while removing them do not
            // trigger this block again.
            isRemovingNewlines = true
            // Walking backwards means each deletion shifts only characters already visited.
            // Example: for "a\nb\n", index 3 is deleted first, then index 1, leaving "ab".
            for (index in text.indices.reversed()) {
                val character = text[index]
                if (character == '\n') {
                    text.delete(index, index + 1)
                }
            }
            isRemovingNewlines = false

            // The return action fires once per change, so newlines in one edit give exactly one
            // new element.
            onReturn()
        }
    }

    override fun focus() {
        titleElement.requestFocus()
    }

    override fun blur() {
        blurFocusRelay.accept(Unit)
    }

    override fun pasted(preparations: List<UriPreparation>) {
        pastedMediaHandler.invoke(preparations)
    }

    override fun onCleared() {
        disposable.dispose()
        // The subscriptions are disposed before the parent's clearing runs.
        super<StatefulChildViewModel>.onCleared()
    }

    companion object {
        /**
         * Hard limit applied by modifyTextOnChange on every edit.
         */
        private const val MaximumTextLength = 160

        private val NewLineRegex = "\n".toRegex()
    }
}
