/*
 * Holds the editable title block of a story, mirroring the text element without style hints or
 * toggle suggestions. The constructor parses the title string with HtmlParser, runs toAztecSpans
 * on it and seeds a BehaviorRelay that holds the current title. Edits go through spannedTitle,
 * which feeds contentChangedObservable, while focus and blur requests are published to subscribed
 * views.
 */
package renlabex.data.service.story.editor.content

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Observable

import renlabex.data.api.entity.TitleBlockStyles
import renlabex.data.html.HtmlParser
import renlabex.data.html.toAztecSpans
import renlabex.data.service.story.editor.content.ConcreteStoriesEditorElement.FocusRequest
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor

class ConcreteStoriesEditorTitleElement(
    override val editorElementDescriptor: StoriesEditorElementDescriptor,
    context: Context,
    text: String,
    val styles: TitleBlockStyles,
    htmlParser: HtmlParser
) : StoriesEditorTitleElement {

    //region State
    private val titleRelay: BehaviorRelay<Spanned>
    /**
     * The relay always starts with the parsed title, so reads never find it empty; each write
     * notifies contentChangedObservable subscribers.
     */
    override var spannedTitle: Spanned
        get() = titleRelay.value!!
        set(value) = titleRelay.accept(value)
    //endregion

    //region Output
    // Skips the initial title so only later edits are reported
    val contentChangedObservable: Observable<Unit>
        get() = titleRelay.distinctUntilChanged()
            .skip(1)
            .map { Unit }

    val requestFocusObservable: Observable<FocusRequest>
        get() = requestFocusRelay

    /**
     * No value is stored here, so a focus or blur request sent before a view subscribes is
     * dropped.
     */
    private val requestFocusRelay: PublishRelay<FocusRequest> = PublishRelay.create()

    override fun requestFocus() {
        requestFocusRelay.accept(FocusRequest.Focus)
    }

    override fun didBlur() {
        requestFocusRelay.accept(FocusRequest.Blur)
    }
    //endregion

    init {
        // The title is copied into a mutable SpannableStringBuilder, toAztecSpans is called on it
        // inside apply, and the builder becomes the relay's first value.
        titleRelay = BehaviorRelay.createDefault(
            SpannableStringBuilder(
                htmlParser.storyTitleToSpanned(
                    context = context,
                    titleString = text,
                    titleStyles = styles
                )
            ).apply { toAztecSpans() }
        )
    }

    /**
     * Includes the current title read from the relay.
     */
    override fun toString(): String {
        return "ConcreteStoriesEditorTitleElement(" +
                "editorElementDescriptor=$editorElementDescriptor, " +
                "styles=$styles, " +
                "spannedTitle=$spannedTitle" +
                ")"
    }
}
