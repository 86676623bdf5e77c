/*
 * Same non-empty check as ElementTextNotEmptyMapper, applied to the following element and rerun on
 * each Unit signal.
 */
package com.renlabex.education.android.data.service.story.editor.content

import io.reactivex.rxjava3.functions.Function

internal class NextElementTextNotEmptyMapper(private val nextElement: ConcreteStoriesEditorElement) : Function<Unit, Boolean> {
    override fun apply(it: Unit): Boolean {
        return (nextElement as ConcreteStoriesEditorElement.Text).element.spannedText.isNotEmpty()
    }
}
