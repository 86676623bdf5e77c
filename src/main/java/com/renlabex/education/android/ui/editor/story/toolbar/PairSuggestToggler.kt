/*
 * Applies a suggested style toggle to the text element, using the style carried in the pair.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorTextElement

import io.reactivex.rxjava3.functions.Consumer

internal object PairSuggestToggler : Consumer<Pair<StoriesEditorTextElement, Int?>> {
    override fun accept(pair: Pair<StoriesEditorTextElement, Int?>) {
        val (element, integer) = pair

        // The style must be non-null here; a null value throws NullPointerException.
        element.suggestToggle(integer!!)
    }
}
