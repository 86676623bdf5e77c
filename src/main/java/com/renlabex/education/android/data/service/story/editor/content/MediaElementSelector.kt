/*
 * Extracts the inner media element from a Media variant and yields null for every other kind, so
 * it fits mapNotNull.
 */
package com.renlabex.education.android.data.service.story.editor.content

internal object MediaElementSelector :
        (ConcreteStoriesEditorElement) -> ConcreteStoriesEditorMediaElement? {
    override fun invoke(element: ConcreteStoriesEditorElement): ConcreteStoriesEditorMediaElement? {
        return (element as? ConcreteStoriesEditorElement.Media)?.element
    }
}
