/*
 * An Rx filter predicate that passes only non-empty element lists.
 */
package com.renlabex.education.android.data.service.story.editor.content

import io.reactivex.rxjava3.functions.Predicate

internal object NonEmptyElements : Predicate<List<ConcreteStoriesEditorElement>> {
    override fun test(it: List<ConcreteStoriesEditorElement>) = it.isNotEmpty()
}
