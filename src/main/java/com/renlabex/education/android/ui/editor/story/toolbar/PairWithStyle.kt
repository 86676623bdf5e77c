/*
 * Attaches one style, fixed at construction and possibly null, to every text element it maps,
 * giving the pairs FocusedTextStyleFlatMapper emits.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorTextElement

import io.reactivex.rxjava3.functions.Function

internal class PairWithStyle(
    private val style: Int?
) : Function<StoriesEditorTextElement, Pair<StoriesEditorTextElement, Int?>> {
    override fun apply(it: StoriesEditorTextElement): Pair<StoriesEditorTextElement, Int?> {
        return Pair(it, style)
    }
}
