/*
 * Holds one rich-text block of a channel post editor. The HTML passed to the constructor is parsed
 * once into a Spanned that seeds a BehaviorRelay. spannedText reads and writes that relay, and
 * spannedTextObservable and contentChangedObservable are both views of it. Focus and blur requests
 * go out through a separate PublishRelay.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.content

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.html.toAztecSpans
import com.renlabex.education.android.data.service.feature.messages.editor.content.ConcreteChannelPostsEditorElement.FocusRequest
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorTextElement
import io.reactivex.rxjava3.core.Observable

class ConcreteChannelPostsEditorTextElement(
    override val editorElementDescriptor: ChannelPostsEditorElementDescriptor,
    context: Context,
    text: String,
    htmlParser: HtmlParser,
) : ChannelPostsEditorTextElement {

    /**
     * Writes go straight to the relay, so every assignment reaches spannedTextObservable
     * subscribers, even when the text is unchanged.
     */
    override var spannedText: Spanned
        get() = textRelay.value!!
        set(value) {
            textRelay.accept(value)
        }

    /**
     * The parsed text is copied into a SpannableStringBuilder, and toAztecSpans runs on that
     * builder before it becomes the relay's first value.
     */
    private val textRelay: BehaviorRelay<Spanned> = BehaviorRelay.createDefault(
        SpannableStringBuilder(htmlParser.storyHtmlToSpanned<Spanned>(context, text, null)).apply { toAztecSpans() }
    )

    override val spannedTextObservable: Observable<Spanned>
        get() = textRelay

    // Emits when the text's hash changes, ignoring the initial value.
    val contentChangedObservable: Observable<Unit> = textRelay
        .distinctUntilChanged { text -> text.hashCode() }
        .skip(1)
        .map { Unit }

    /**
     * Declared above requestFocusRelay without harm, because the getter reads the relay only when
     * it is called, after construction has finished.
     */
    val requestFocusObservable: Observable<FocusRequest>
        get() = requestFocusRelay
    private val requestFocusRelay: PublishRelay<FocusRequest> = PublishRelay.create()

    override fun requestFocus() {
        requestFocusRelay.accept(FocusRequest.Focus)
    }

    override fun didBlur() {
        requestFocusRelay.accept(FocusRequest.Blur)
    }

    override fun toString(): String =
        "ConcreteChannelPostsEditorTextElement(editorElementDescriptor=$editorElementDescriptor, spannedText=$spannedText)"
}
