/*
 * Kotlin predicate that is true only when the element is the Media variant, whatever it holds.
 */
package com.renlabex.education.android.data.service.story.editor.content

internal object IsMediaElementPredicate : (ConcreteStoriesEditorElement) -> Boolean {
    override fun invoke(element: ConcreteStoriesEditorElement): Boolean {
        return element is ConcreteStoriesEditorElement.Media
    }
}
