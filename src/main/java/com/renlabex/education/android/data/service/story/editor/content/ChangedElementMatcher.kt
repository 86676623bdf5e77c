/*
 * Tests an element against a list of changed elements, matching on the editor descriptor rather
 * than on the element itself.
 */
package com.renlabex.education.android.data.service.story.editor.content

internal class ChangedElementMatcher(
    private val changedElements: List<ConcreteStoriesEditorElement>
) : (ConcreteStoriesEditorElement) -> Boolean {
    override fun invoke(element: ConcreteStoriesEditorElement): Boolean {
        // Descriptors are compared with ==, so an empty changed list matches nothing.
        return changedElements.any { changed ->
            changed.editorElementDescriptor == element.editorElementDescriptor
        }
    }
}
