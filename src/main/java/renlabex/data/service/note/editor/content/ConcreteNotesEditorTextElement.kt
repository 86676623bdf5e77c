/*
 * Holds one editable text element of the notes editor as reactive state. The HTML passed in is
 * parsed into spans once at construction, and the resulting Spanned is then kept in a
 * BehaviorRelay that backs both the spannedText property and its observable. Focus and blur
 * requests travel on a separate PublishRelay, so only subscribers present at the moment of a
 * request receive it.
 */
package renlabex.data.service.note.editor.content

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Observable

import renlabex.data.html.HtmlParser
import renlabex.data.html.toAztecSpans
import renlabex.data.service.note.editor.content.ConcreteNotesEditorElement.FocusRequest
import renlabex.data.service.note.editor.entity.NotesEditorElementDescriptor
import renlabex.data.service.note.editor.entity.NotesEditorTextElement

class ConcreteNotesEditorTextElement(
    override val editorElementDescriptor: NotesEditorElementDescriptor,
    context: Context,
    text: String,
    htmlParser: HtmlParser
) : NotesEditorTextElement {
    /**
     * Assigned in init because its first value depends on parsing; since it is created with a
     * default, the !! in the spannedText getter cannot fail.
     */
    private val textRelay: BehaviorRelay<Spanned>
    private val requestFocusRelay: PublishRelay<FocusRequest> =
        PublishRelay.create()

    init {
        val builder = SpannableStringBuilder(htmlParser.storyHtmlToSpanned(context, text, null))
        // Converts the builder's spans in place, so it must run before the builder is handed to
        // the relay.
        builder.toAztecSpans()
        textRelay = BehaviorRelay.createDefault(builder)
    }

    override var spannedText: Spanned
        get() = textRelay.value!!
        set(value) = textRelay.accept(value)
    override val spannedTextObservable: Observable<Spanned>
        get() = textRelay

    // Emits once per text change, ignoring the initial value
    val contentChangedObservable: Observable<Unit>
        get() = textRelay
            .distinctUntilChanged()
            .skip(1)
            .map {}

    val requestFocusObservable: Observable<FocusRequest>
        get() = requestFocusRelay

    override fun requestFocus() {
        requestFocusRelay.accept(FocusRequest.Focus)
    }

    override fun didBlur() {
        requestFocusRelay.accept(FocusRequest.Blur)
    }

    override fun toString(): String {
        return "ConcreteNotesEditorTextElement(editorElementDescriptor=$editorElementDescriptor, spannedText=$spannedText)"
    }
}
