/*
 * Accepts only Media elements, using the same test as FocussingMediaElementPredicate. The when has
 * no else branch, so a new element case must be handled here.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement
import io.reactivex.rxjava3.functions.Predicate

object NotFocusingMediaElementPredicate : Predicate<StoriesEditorElement> {

    override fun test(element: StoriesEditorElement): Boolean {
        return when (element) {
            is StoriesEditorElement.Media -> true
            is StoriesEditorElement.Title, is StoriesEditorElement.Text -> false
        }
    }
}
