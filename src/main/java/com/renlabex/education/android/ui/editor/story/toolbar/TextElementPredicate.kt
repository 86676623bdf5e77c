/*
 * Accepts only Text elements and rejects Title and Media, which keeps the cast in
 * TextElementOptionalMapper from throwing.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement
import io.reactivex.rxjava3.functions.Predicate

object TextElementPredicate : Predicate<StoriesEditorElement> {

    override fun test(element: StoriesEditorElement) = element is StoriesEditorElement.Text
}
