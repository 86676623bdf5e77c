/*
 * Holds the rich text of one text block in a channel post editor in a behavior relay, exposing the
 * current value, a stream of values and a stream of edits. The initial text arrives as HTML and is
 * converted to spans once, in init. Focus and blur requests go out through a publish relay.
 */
package renlabex.data.service.feature.messages.editor.content

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import renlabex.data.html.HtmlParser
import renlabex.data.html.toAztecSpans
import renlabex.data.service.feature.messages.editor.content.ConcreteChannelPostsEditorElement.FocusRequest
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorTextElement

class ConcreteChannelPostsEditorTextElement(
    override val editorElementDescriptor: ChannelPostsEditorElementDescriptor,
    context: Context,
    text: String,
    htmlParser: HtmlParser,
) : ChannelPostsEditorTextElement {
    /**
     * Every assignment emits, even when the text is equal to the current value; only
     * contentChangedObservable filters out repeats.
     */
    override var spannedText: Spanned
        get() = spannedTextRelay.value!!
        set(value) {
            spannedTextRelay.accept(value)
        }
    override val spannedTextObservable: Observable<Spanned>
        get() = spannedTextRelay

    private val spannedTextRelay: BehaviorRelay<Spanned>
    /**
     * Skips the initial text, so only edits after construction count; equal texts are treated as
     * no change.
     */
    val contentChangedObservable: Observable<Unit>
        get() = spannedTextRelay
            // compare by equality so that re-emitting equal text doesn't count as a change
            .distinctUntilChanged()
            .skip(1)
            .map { }

    val requestFocusObservable: Observable<FocusRequest>
        get() = requestFocusRelay
    private val requestFocusRelay = PublishRelay.create<FocusRequest>()

    /**
     * Parses the HTML with the context and copies the result into a mutable
     * SpannableStringBuilder. toAztecSpans then changes that builder in place, and the relay keeps
     * the builder because also returns it rather than the call's result.
     */
    init {
        spannedTextRelay = BehaviorRelay.createDefault<Spanned>(
            context
                .let { htmlParser.storyHtmlToSpanned(it, text, null) }
                .let(::SpannableStringBuilder)
                .also { it.toAztecSpans() }
        )
    }

    override fun requestFocus() {
        requestFocusRelay.accept(FocusRequest.Focus)
    }

    override fun didBlur() {
        requestFocusRelay.accept(FocusRequest.Blur)
    }

    override fun toString(): String =
        "ConcreteChannelPostsEditorTextElement(editorElementDescriptor=$editorElementDescriptor, spannedText=$spannedText)"
}
