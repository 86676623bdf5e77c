/*
 * Holds an editable story title as a Spanned value in a BehaviorRelay, parsed once from HTML with
 * the given title styles. It exposes that value as a property and offers two streams: change
 * notifications derived from the relay, and focus or blur requests pushed through a separate
 * PublishRelay.
 */
package com.renlabex.education.android.data.service.story.editor.content

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.api.entity.TitleBlockStyles
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.html.toAztecSpans
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.core.Observable

internal class ConcreteStoriesEditorTitleElement(
    override val editorElementDescriptor: StoriesEditorElementDescriptor,
    context: Context,
    text: String,
    val styles: TitleBlockStyles,
    htmlParser: HtmlParser
) : StoriesEditorTitleElement {
    private val titleRelay: BehaviorRelay<Spanned>
    private val requestFocusRelay = PublishRelay.create<ConcreteStoriesEditorElement.FocusRequest>()

    init {
        val initialTitle = htmlParser.storyTitleToSpanned(context, text, styles)
        val spannable = SpannableStringBuilder(initialTitle)
        spannable.toAztecSpans()
        titleRelay = BehaviorRelay.createDefault(spannable)
    }

    /**
     * The relay is created with a default value in init, so the !! cannot fail; setting pushes the
     * new title to every current subscriber.
     */
    override var spannedTitle: Spanned
        get() = titleRelay.value!!
        set(value) {
            titleRelay.accept(value)
        }

    /**
     * skip(1) drops the current title that the BehaviorRelay replays on subscription, so only
     * later changes emit; consecutive titles with equal hashCode count as unchanged.
     */
    val contentChangedObservable: Observable<Unit>
        get() = titleRelay
            .distinctUntilChanged { it.hashCode() }
            .skip(1)
            .map {
            }

    /**
     * Backed by a PublishRelay, so only requests made after subscribing are delivered and nothing
     * is replayed.
     */
    val requestFocusObservable: Observable<ConcreteStoriesEditorElement.FocusRequest>
        get() = requestFocusRelay

    override fun requestFocus() {
        requestFocusRelay.accept(ConcreteStoriesEditorElement.FocusRequest.Focus)
    }

    override fun didBlur() {
        requestFocusRelay.accept(ConcreteStoriesEditorElement.FocusRequest.Blur)
    }

    override fun toString(): String =
        "ConcreteStoriesEditorTitleElement(editorElementDescriptor=$editorElementDescriptor, styles=$styles, spannedTitle=$spannedTitle)"
}
