/*
 * RxJava predicate that is true only for text elements whose spanned text has length zero.
 */
package com.renlabex.education.android.data.service.story.editor.content

import io.reactivex.rxjava3.functions.Predicate

internal object EmptyTextPredicate : Predicate<ConcreteStoriesEditorElement> {
    override fun test(element: ConcreteStoriesEditorElement): Boolean {
        // Media and any other element kinds yield false.
        return when (element) {
            is ConcreteStoriesEditorElement.Text -> element.element.spannedText.isEmpty()
            else -> false
        }
    }
}
