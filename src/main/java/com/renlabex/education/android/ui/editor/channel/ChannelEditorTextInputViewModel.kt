/*
 * Backs one text block of the channel post editor. A BehaviorRelay holds the current styled text:
 * it is seeded from the element, fed by update, and copied back into the element by a subscription
 * that starts at construction. Focus requests come in from the content service, which reports the
 * focused element, and blur requests go out to the element, both only while the view is visible.
 * Styling, dragging, drop offsets and tool toggles are fixed values or ignored, and pasted media
 * goes to the handler passed in. onCleared must run to end the subscriptions.
 */
package com.renlabex.education.android.ui.editor.channel

import android.text.Editable
import android.text.Spanned
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.messages.editor.content.ChannelPostsEditorContentService
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptorConvertible
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorTextElement
import com.renlabex.education.android.ui.editor.common.DropCursorOffset
import com.renlabex.education.android.ui.editor.common.EditorTextInputViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.ranges.IntRange

class ChannelEditorTextInputViewModel(
    val textElement: ChannelPostsEditorTextElement,
    override val placeholderText: String?,
    private val contentService: ChannelPostsEditorContentService,
    viewIsVisibleObservable: Observable<Boolean>,
    private val pastedMediaHandler: (List<UriPreparation>) -> Unit
) : EditorTextInputViewModel,
    ChannelPostsEditorElementDescriptorConvertible,
    StatefulChildViewModel {

    override val supportsRichText = true

    override val supportsPastingMedia = true

    override val editorElementDescriptor: ChannelPostsEditorElementDescriptor
        get() = textElement.editorElementDescriptor

    private val blurFocusRelay = PublishRelay.create<Unit>()

    /**
     * Emits true when the content service's focused element is this one and false when focus moves
     * elsewhere, and only when that changes. While the view is hidden, switchMap drops the inner
     * stream, so nothing is emitted.
     */
    override val requestFocusObservable: Observable<Boolean> =
        viewIsVisibleObservable.switchMap { viewIsVisible ->
            if (viewIsVisible) {
                contentService
                    .focusedElementObservable
                    .map { (it.unwrap() == editorElementDescriptor) }
                    .distinctUntilChanged()
            } else {
                Observable.empty()
            }
        }.observeOnMain()

    /**
     * Seeded with the element's text, so initialTextObservable gets whatever value is held when it
     * subscribes, and textDidChangeObservable skips that first value.
     */
    private val textRelay = BehaviorRelay.createDefault(textElement.spannedText)

    override val initialTextObservable = textRelay.take(1)

    // Skip first since initial element.
    override val textDidChangeObservable = textRelay
        .skip(1)
        .map { Unit }

    override val canBlur = true

    override val beingDraggedObservable = Observable.just(false)

    override val offsetByDropCursorObservable: Observable<Optional<DropCursorOffset>> =
        Observable.just(Optional.empty())

    override fun update(text: Spanned) {
        // The relay stores this subsequence of the full range rather than the caller's object. The
        // equality check below drops text equal to the held value, so no change event fires for
        // it.
        val copy = text.subSequence(0, text.length) as Spanned
        if (textRelay.value != copy) {
            textRelay.accept(copy)
        }
    }

    override fun shouldChangeText(range: IntRange, text: Spanned) = true

    override fun modifyTextOnChange(text: Editable) {}

    override fun focus() {
        textElement.requestFocus()
    }

    override fun blur() {
        blurFocusRelay.accept(Unit)
    }

    override fun onReturn() {}

    override val toggleToolObservable = Observable.empty<Int>()

    override fun pasted(preparations: List<UriPreparation>) {
        pastedMediaHandler(preparations)
    }

    override val showSoftInputOnFocus = false

    override fun updateSelectedFormatTools(tools: Set<Int>) {
        // no op
        // the view model ignores styles entirely
    }

    override val uniqueId: Any get() = editorElementDescriptor

    override var onClearedObserver: (() ->  Unit)? = null

    /**
     * Both subscriptions start when the object is built, so the seed text is written back to the
     * element at once. The write-back is skipped when the new text's hashCode matches that of the
     * last text written.
     */
    private val disposable: Disposable = CompositeDisposable(
        // Keep TextElement model in sync with state of EditorText rather than
        // the other way around.
        textRelay
            .distinctUntilChanged { text -> text.hashCode() }
            .subscribe { text ->
                textElement.spannedText = text
            },
        // Blur requests only reach the element while the view is visible.
        viewIsVisibleObservable
            .switchMap { viewIsVisible ->
                if (viewIsVisible) blurFocusRelay else Observable.empty()
            }
            .subscribe {
                textElement.didBlur()
            }
    )

    /**
     * Ends both subscriptions before the inherited clearing logic runs.
     */
    override fun onCleared() {
        disposable.dispose()
        super<StatefulChildViewModel>.onCleared()
    }
}
