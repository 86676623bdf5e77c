/*
 * Wraps one text block of the notes editor. The HTML text is parsed once into styled Spanned text
 * and kept in a relay that both holds the current value and streams every replacement. A separate
 * relay carries focus and blur requests to whoever renders the element.
 */
package com.renlabex.education.android.data.service.note.editor.content

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.html.toAztecSpans
import com.renlabex.education.android.data.service.note.editor.content.ConcreteNotesEditorElement.FocusRequest
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElementDescriptor
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorTextElement
import io.reactivex.rxjava3.core.Observable

class ConcreteNotesEditorTextElement(
    override val editorElementDescriptor: NotesEditorElementDescriptor,
    context: Context,
    text: String,
    htmlParser: HtmlParser
) : NotesEditorTextElement {
    private val textRelay: BehaviorRelay<Spanned>
    private val requestFocusRelay = PublishRelay.create<FocusRequest>()

    init {
        // The builder wraps the parsed result so that toAztecSpans can act on it; its return value
        // is discarded.
        val builder = SpannableStringBuilder(htmlParser.storyHtmlToSpanned(context, text, null))
        builder.toAztecSpans()
        // The relay is created with a default value, so it is never empty, which the !! in the
        // spannedText getter relies on.
        textRelay = BehaviorRelay.createDefault<Spanned>(builder)
    }

    override var spannedText: Spanned
        get() = this.textRelay
                .value!!
        set(value) {
            this.textRelay.accept(value)
        }
    override val spannedTextObservable: Observable<Spanned>
        get() = this.textRelay
    /**
     * Each subscriber first gets the relay's current value, which skip(1) drops. Later values are
     * passed on only when their hashCode differs from the previous one, so setting identical text
     * emits nothing.
     */
    val contentChangedObservable: Observable<Unit>
        get() {
            // Only emit when the text actually changes
            // Skip the first one, as we will initially start with content
            return this.textRelay
                    .distinctUntilChanged {
                        // Compare by the hash code of the Spanned
                        it.hashCode()
                    }
                    .skip(1)
                    .map {
                        // Convert generic to unit
                    }
        }

    /**
     * A PublishRelay keeps no value, so a request reaches only those already subscribed.
     */
    val requestFocusObservable: Observable<FocusRequest>
        get() = this.requestFocusRelay

    override fun requestFocus() {
        this.requestFocusRelay.accept(FocusRequest.Focus)
    }

    override fun didBlur() {
        this.requestFocusRelay.accept(FocusRequest.Blur)
    }

    override fun toString(): String {
        return "ConcreteNotesEditorTextElement(editorElementDescriptor=$editorElementDescriptor, spannedText=${this.spannedText})"
    }
}
