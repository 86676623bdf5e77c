/*
 * Adapts one text element of a channel post editor to the editor text-input contract. The latest
 * text lives in a BehaviorRelay seeded from the element. Each distinct value is written back to
 * the element, and later values drive textDidChangeObservable. While the view is visible, focus
 * requests follow the content service's focused element, and blur() calls reach the element's
 * didBlur. Pasted media goes straight to the supplied handler. onCleared must be called to end the
 * subscriptions, which start at construction.
 */
package renlabex.ui.editor.channel

import android.text.Editable
import android.text.Spanned
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Optional
import renlabex.data.service.feature.messages.editor.content.ChannelPostsEditorContentService
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptorConvertible
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorTextElement
import renlabex.data.service.media.UriPreparation
import renlabex.ui.StatefulChildViewModel
import renlabex.ui.editor.common.DropCursorOffset
import renlabex.ui.editor.common.EditorTextInputViewModel
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.unwrap

class ChannelEditorTextInputViewModel(
    val textElement: ChannelPostsEditorTextElement,
    override val placeholderText: String?,
    private val contentService: ChannelPostsEditorContentService,
    viewIsVisibleObservable: Observable<Boolean>,
    private val pastedMediaHandler: (List<UriPreparation>) -> Unit
) : EditorTextInputViewModel, ChannelPostsEditorElementDescriptorConvertible, StatefulChildViewModel {

    override var onClearedObserver: (() -> Unit)? = null

    override val showSoftInputOnFocus: Boolean = false

    /**
     * There is no drag-and-drop, dragging or toolbar toggling for this input, so these streams
     * emit one fixed value or complete at once.
     */
    override val offsetByDropCursorObservable: Observable<Optional<DropCursorOffset>> = Observable.just(Optional.empty())

    override val beingDraggedObservable: Observable<Boolean> = Observable.just(false)
    override fun shouldChangeText(range: IntRange, text: Spanned) = true
    override fun modifyTextOnChange(text: Editable) {
    }

    /**
     * Identity is the element's descriptor, so two view models over the same element compare as
     * the same item.
     */
    override val uniqueId: Any
        get() = editorElementDescriptor
    override val editorElementDescriptor: ChannelPostsEditorElementDescriptor
        get() = textElement.editorElementDescriptor

    override val toggleToolObservable: Observable<Int> = Observable.empty()

    override val supportsRichText: Boolean = true
    override val canBlur: Boolean = true
    override val supportsPastingMedia: Boolean = true

    override fun update(text: Spanned) {
        // Store a copy of the text rather than the caller's instance
        val spannable = text.subSequence(0, text.length) as Spanned
        // Equal text is not accepted, so re-sending unchanged text produces no textDidChange
        // emission and no write-back.
        if (textRelay.value != spannable) {
            textRelay.accept(spannable)
        }
    }

    override fun focus() = textElement.requestFocus()

    override fun blur() = blurFocusRelay.accept(Unit)

    override fun pasted(preparations: List<UriPreparation>) = pastedMediaHandler(preparations)

    override fun updateSelectedFormatTools(tools: Set<Int>) {
    }

    override fun onReturn() {
        // no-op
    }

    /**
     * Kotlin initializes properties in declaration order. These relays must stay above the
     * observables and the disposable that read them, or those initializers would see null.
     */
    private val blurFocusRelay = PublishRelay.create<Unit>()

    private val textRelay = BehaviorRelay.createDefault(textElement.spannedText)

    /**
     * When visibility becomes true, this subscribes to the focused element and maps each value to
     * whether it is this element. distinctUntilChanged then suppresses repeats. When visibility
     * becomes false, switchMap drops that subscription and emits nothing until the view is visible
     * again.
     */
    override val requestFocusObservable: Observable<Boolean> = viewIsVisibleObservable.switchMap<Boolean> { isVisible ->
        if (isVisible) contentService.focusedElementObservable
            .map { it.unwrap() == editorElementDescriptor }
            .distinctUntilChanged() else Observable.empty<Boolean>()
    }.observeOnMain()

    /**
     * BehaviorRelay replays its current value, so a late subscriber gets the latest text rather
     * than the text at construction.
     */
    override val initialTextObservable: Observable<Spanned> = textRelay.take(1)

    /**
     * skip(1) drops the replayed current value, so only texts accepted after subscribing emit.
     */
    override val textDidChangeObservable: Observable<Unit> = textRelay.skip(1).map {}

    private val disposable: Disposable = CompositeDisposable(
        textRelay.distinctUntilChanged().subscribe {
            textElement.spannedText = it
        },
        viewIsVisibleObservable.switchMap { isVisible ->
            if (isVisible) {
                blurFocusRelay
            } else Observable.empty()
        }.subscribe {
            textElement.didBlur()
        }
    )

    override fun onCleared() {
        // Disposing first stops write-backs to the element before the shared clear logic runs.
        disposable.dispose()
        super<StatefulChildViewModel>.onCleared()
    }
}
