/*
 * Holds the editable state of one text block in the story editor. The HTML text is parsed once
 * with the block styles into a Spanned, which seeds a BehaviorRelay. Later edits replace that
 * value through spannedText and drive contentChangedObservable. Hinted selected styles sit in a
 * second BehaviorRelay, while focus requests and suggested tool toggles are one-shot events on
 * PublishRelays that reach only the subscribers present when they fire.
 */
package com.renlabex.education.android.data.service.story.editor.content

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.api.entity.TextBlockStyles
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.html.toAztecSpans
import com.renlabex.education.android.data.service.story.editor.content.ConcreteStoriesEditorElement.FocusRequest
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.core.Observable

class ConcreteStoriesEditorTextElement(
    override val editorElementDescriptor: StoriesEditorElementDescriptor,
    context: Context,
    text: String,
    val styles: TextBlockStyles,
    htmlParser: HtmlParser,
) : StoriesEditorTextElement {

    private val hintedSelectedStylesRelay = BehaviorRelay.createDefault<Set<Int>>(emptySet())
    private val requestFocusRelay = PublishRelay.create<FocusRequest>()
    private val suggestToggleRelay = PublishRelay.create<Int>()
    /**
     * The parsed result is wrapped in a SpannableStringBuilder, and that builder becomes the
     * initial value after toAztecSpans runs on it. Because the relay is seeded, the !! getters
     * below never see null.
     */
    private val textRelay: BehaviorRelay<Spanned> = BehaviorRelay.createDefault(
        SpannableStringBuilder(htmlParser.storyHtmlToSpanned(context, text, styles)).apply { toAztecSpans() }
    )

    override var spannedText: Spanned
        get() = textRelay.value!!
        set(value) = textRelay.accept(value)

    override val spannedTextObservable: Observable<Spanned>
        get() = textRelay
    override var hintedSelectedStyles: Set<Int>
        get() = hintedSelectedStylesRelay.value!!
        set(value) = hintedSelectedStylesRelay.accept(value)

    /**
     * Assigning a set equal to the previous one is not re-emitted to subscribers.
     */
    override val hintedSelectedStylesObservable: Observable<Set<Int>>
        get() = hintedSelectedStylesRelay.distinctUntilChanged()
    /**
     * Successive texts are compared only by hashCode, and the initial text is skipped; e.g.
     * assigning text whose hash equals the current one reports no change.
     */
    val contentChangedObservable: Observable<Unit>
        get() = textRelay.distinctUntilChanged { it.hashCode() }.skip(1).map { Unit }
    val requestFocusObservable: Observable<FocusRequest>
        get() = requestFocusRelay
    override val suggestedToggleObservable: Observable<Int>
        get() = suggestToggleRelay

    override fun requestFocus() = requestFocusRelay.accept(FocusRequest.Focus)

    override fun didBlur() = requestFocusRelay.accept(FocusRequest.Blur)

    /**
     * toolId is passed unchanged to subscribers of suggestedToggleObservable.
     */
    override fun suggestToggle(toolId: Int) = suggestToggleRelay.accept(toolId)

    override fun toString(): String {
        return "ConcreteStoriesEditorTextElement(editorElementDescriptor=$editorElementDescriptor, styles=$styles, spannedText=$spannedText)"
    }
}
