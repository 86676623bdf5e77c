/*
 * Ignores its Unit input and reports whether the Text element's spanned text has characters; other
 * element kinds fail the cast.
 */
package com.renlabex.education.android.data.service.story.editor.content

import io.reactivex.rxjava3.functions.Function

internal class ElementTextNotEmptyMapper(private val element: ConcreteStoriesEditorElement) : Function<Unit, Boolean> {
    override fun apply(it: Unit): Boolean {
        return (element as ConcreteStoriesEditorElement.Text).element.spannedText.isNotEmpty()
    }
}
