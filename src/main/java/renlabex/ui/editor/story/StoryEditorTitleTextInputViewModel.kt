/*
 * Backs the story's title field in the editor, keeping the typed text in a relay that is seeded
 * from the title element and writes each distinct change back to it. The view reads the first
 * value as its starting text, and every later update counts as a change. Edits are capped in
 * length and have newlines stripped, and a newline turns into a request to insert a new element
 * after the title. Focus and blur are tied to visibility: focus follows the content service's
 * focused element, and blur requests reach the title element only while the view is visible. All
 * subscriptions are disposed in onCleared.
 */
package renlabex.ui.editor.story

import android.text.Editable
import android.text.Spanned

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.Optional

import kotlin.Unit
import kotlin.ranges.IntRange

import renlabex.data.service.media.UriPreparation
import renlabex.data.service.story.editor.content.StoriesEditorContentService
import renlabex.data.service.story.editor.content.StoriesEditorInsertPosition
import renlabex.data.service.story.editor.content.StoriesEditorTitleElement
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptorConvertible
import renlabex.ui.StatefulChildViewModel
import renlabex.ui.editor.common.DropCursorOffset
import renlabex.ui.editor.common.EditorTitleTextInputViewModel
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.observeOnMain

class StoryEditorTitleTextInputViewModel(
    val titleElement: StoriesEditorTitleElement,
    private val contentService: StoriesEditorContentService,
    viewIsVisibleObservable: Observable<Boolean>,
    elementBeingDraggedObservable: Observable<List<StoriesEditorElementDescriptor>>,
    override val placeholderText: String,
    private val pastedMediaHandler: (List<UriPreparation>) -> Unit
) : EditorTitleTextInputViewModel,
    StoriesEditorElementDescriptorConvertible,
    StatefulChildViewModel {

    /**
     * Fixed values: this field has no drop cursor offset and never emits a tool toggle.
     */
    override val offsetByDropCursorObservable: Observable<Optional<DropCursorOffset>> = Observable.just(Optional.empty())
    override val toggleToolObservable: Observable<Int> = Observable.empty()
    override val canBlur: Boolean = true
    override val supportsPastingMedia: Boolean = true

    private val onReturnTappedRelay: PublishRelay<Unit> = PublishRelay.create()
    private val blurFocusRelay: PublishRelay<Unit> = PublishRelay.create()
    private var isRemovingNewlines = false
    /**
     * Seeded with the element's current title, so subscribers always get a value:
     * initialTextObservable takes exactly this seed, and textDidChangeObservable skips it.
     */
    private val textRelay: BehaviorRelay<Spanned> = BehaviorRelay.createDefault(titleElement.spannedTitle)

    /**
     * While hidden, no focus values are emitted. While visible, the result is true when the
     * content service's focused element equals this title's descriptor and false otherwise, with
     * repeats filtered out.
     */
    override val requestFocusObservable: Observable<Boolean> = viewIsVisibleObservable
        .switchMap { isVisible ->
            if (!isVisible) {
                Observable.empty<Boolean>()
            } else {
                contentService
                    .focusedElementObservable
                    .map {
                        val focusedViewModel = it.unwrap()
                        focusedViewModel == editorElementDescriptor
                    }
                    .distinctUntilChanged()
            }
        }
        .observeOnMain()

    override val initialTextObservable: Observable<Spanned> = textRelay.take(1)
    /**
     * True while this title's descriptor is in the list of elements being dragged.
     */
    override val beingDraggedObservable: Observable<Boolean> = elementBeingDraggedObservable
        .map { elementsBeingDragged ->
            elementsBeingDragged.contains(editorElementDescriptor)
        }
        .distinctUntilChanged()
    /**
     * Emits once per update call, even when the text is unchanged, because only the write-back
     * subscription filters duplicates.
     */
    override val textDidChangeObservable: Observable<Unit> = textRelay.skip(1).map { }

    /**
     * Subscribed at construction and disposed together in onCleared.
     */
    private val disposable: Disposable = CompositeDisposable(
        textRelay
            .distinctUntilChanged()
            .subscribe { text ->
                titleElement.spannedTitle = text
            },

        onReturnTappedRelay
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // A return in the title always inserts a new element directly after the title.
                contentService.createElement(
                    StoriesEditorInsertPosition.After(titleElement.editorElementDescriptor))
            },

        viewIsVisibleObservable
            .switchMap { isVisible ->
                if (!isVisible) {
                    Observable.empty<Unit>()
                } else {
                    // switchMap resubscribes to the publish relay on each visibility change, so
                    // blur requests made while hidden are dropped, not replayed.
                    blurFocusRelay
                }
            }
            .subscribe { titleElement.didBlur() }
    )

    override val editorElementDescriptor: StoriesEditorElementDescriptor get() = titleElement.editorElementDescriptor
    /**
     * Identity is the descriptor, so two view models for equal descriptors count as the same item.
     */
    override val uniqueId: Any get() = editorElementDescriptor
    override var onClearedObserver: (() -> Unit)? = null
    override val showSoftInputOnFocus: Boolean = false
    override val supportsRichText: Boolean = false

    override fun update(text: Spanned) {
        // The cast throws at runtime if the subsequence is not a Spanned.
        textRelay.accept(text.subSequence(0, text.length) as Spanned)
    }

    override fun onReturn() = onReturnTappedRelay.accept(Unit)

    override fun modifyTextOnChange(text: Editable) {

        // First ensure the text is less than the max limit:
        if (text.length > MaximumTextLength) {
            // Truncation runs before newline handling. For example, with 170 characters, indices
            // 160 to 169 are deleted, so a newline at index 165 is cut and triggers no return.
            text.delete(MaximumTextLength, text.length)
        }

        // Now handle the new line or return
        if (!isRemovingNewlines && text.contains("\n")) {
            // Strip out all new lines
            val length = text.length
            // The scan reads a snapshot, and going from the last index down means each deletion
            // only shifts characters that have already been checked.
            val charArray = CharArray(length)
            text.getChars(0, text.length, charArray, 0)
            isRemovingNewlines = true
            for (x in length - 1 downTo 0) {
                if (charArray[x] == '\n') {
                    // All newlines are removed in one pass, from the end; the calls that deleting
                    // from the Editable re-triggers skip this block.
                    text.delete(x, x + 1)
                }
            }
            isRemovingNewlines = false

            // Return is signalled once per change, so text with several newlines creates one new
            // element.
            onReturn()
        }
    }

    override fun focus() = titleElement.requestFocus()

    override fun blur() = blurFocusRelay.accept(Unit)

    override fun updateSelectedFormatTools(tools: Set<Int>) {
    }

    override fun shouldChangeText(range: IntRange, text: Spanned): Boolean {
        return false
    }

    override fun pasted(preparations: List<UriPreparation>) = pastedMediaHandler(preparations)

    /**
     * Subscriptions are disposed before the parent's clearing runs.
     */
    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }

    companion object {
        /**
         * Title length cap in characters, applied on every change.
         */
        private const val MaximumTextLength = 160
        private val NewLineRegex = "\n".toRegex()
    }
}
