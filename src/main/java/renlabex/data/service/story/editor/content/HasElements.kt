/*
 * Passes only non-empty element lists; an empty list is filtered out.
 */
package renlabex.data.service.story.editor.content

import io.reactivex.rxjava3.functions.Predicate

internal object HasElements : Predicate<List<ConcreteStoriesEditorElement>> {
    override fun test(it: List<ConcreteStoriesEditorElement>) = it.isNotEmpty()
}
