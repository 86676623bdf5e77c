/*
 * Filter that keeps text and title elements and rejects media elements.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement

import io.reactivex.rxjava3.functions.Predicate

internal object NonMediaElementPredicate : Predicate<StoriesEditorElement> {
    @Suppress(
        "ReplaceSingleLineLet",
        "RedundantSuppression",
        "RedundantIf"
    )
    override fun test(element: StoriesEditorElement): Boolean {
        return element.let {
            // With no else branch this when must cover every subtype, so adding an element subtype
            // stops this from compiling until it is classified.
            when (it) {
                is StoriesEditorElement.Text -> true
                is StoriesEditorElement.Title -> true
                is StoriesEditorElement.Media -> false
            }
        }
    }
}
