/*
 * Holds one editable text block for the story editor. The constructor parses the incoming HTML
 * with HtmlParser, runs toAztecSpans on the result and uses it as the first value of a
 * BehaviorRelay, so the current text can always be read and observed. Style hints, tool toggle
 * suggestions and focus or blur requests each travel through their own relay to whoever
 * subscribes.
 */
package renlabex.data.service.story.editor.content

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Observable

import renlabex.data.api.entity.TextBlockStyles
import renlabex.data.html.HtmlParser
import renlabex.data.html.toAztecSpans
import renlabex.data.service.story.editor.content.ConcreteStoriesEditorElement.FocusRequest
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor

class ConcreteStoriesEditorTextElement(
    override val editorElementDescriptor: StoriesEditorElementDescriptor,
    context: Context,
    text: String,
    val styles: TextBlockStyles,
    htmlParser: HtmlParser,
) : StoriesEditorTextElement {

    //region State
    private val textRelay: BehaviorRelay<Spanned>
    /**
     * The relay is given a default in init, so a value exists before any read; each assignment is
     * pushed to subscribers of spannedTextObservable and contentChangedObservable.
     */
    override var spannedText: Spanned
        get() = textRelay.value!!
        set(value) = textRelay.accept(value)
    override val spannedTextObservable: Observable<Spanned>
        get() = textRelay
    private val hintedSelectedStylesRelay: BehaviorRelay<Set<Int>> =
        BehaviorRelay.createDefault(emptySet())
    override var hintedSelectedStyles: Set<Int>
        get() = hintedSelectedStylesRelay.value!!
        set(value) = hintedSelectedStylesRelay.accept(value)
    /**
     * The relay replays its latest set to new subscribers, starting from the empty set, and
     * distinctUntilChanged drops repeats so that only real changes reach them.
     */
    override val hintedSelectedStylesObservable: Observable<Set<Int>>
        get() = hintedSelectedStylesRelay.distinctUntilChanged()
    //endregion

    //region Output
    override val suggestedToggleObservable: Observable<Int>
        get() = suggestToggleRelay
    // Skips the initial text so only later edits are reported
    val contentChangedObservable: Observable<Unit>
        get() = textRelay.distinctUntilChanged()
            .skip(1)
            .map { Unit }

    /**
     * A PublishRelay keeps no value, so a toggle suggested while nobody is subscribed is lost.
     */
    private val suggestToggleRelay: PublishRelay<Int> = PublishRelay.create()

    val requestFocusObservable: Observable<FocusRequest>
        get() = requestFocusRelay

    private val requestFocusRelay: PublishRelay<FocusRequest> = PublishRelay.create()

    /**
     * Focus and Blur go through a value-less PublishRelay, so a request is seen only by views
     * subscribed at that moment.
     */
    override fun requestFocus() {
        requestFocusRelay.accept(FocusRequest.Focus)
    }

    override fun didBlur() {
        requestFocusRelay.accept(FocusRequest.Blur)
    }

    override fun suggestToggle(toolId: Int) {
        suggestToggleRelay.accept(toolId)
    }
    //endregion

    init {
        // The parsed text is copied into a SpannableStringBuilder and toAztecSpans is called on it
        // inside apply; the builder itself becomes the relay's first value.
        textRelay = BehaviorRelay.createDefault(
            SpannableStringBuilder(
                htmlParser.storyHtmlToSpanned(
                    context = context,
                    htmlString = text,
                    textStyles = styles
                )
            ).apply { toAztecSpans() }
        )
    }

    /**
     * Reads the current text from the relay, so the output reflects the latest edit.
     */
    override fun toString(): String {
        return "ConcreteStoriesEditorTextElement(" +
                "editorElementDescriptor=$editorElementDescriptor, " +
                "styles=$styles, " +
                "spannedText=$spannedText" +
                ")"
    }
}
