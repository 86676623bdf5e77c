/*
 * Tests whether an element is grouped media in the same group as the stored element. The stored
 * element is cast to Media only once the first two checks pass, so a non-media stored element
 * throws at that point.
 */
package com.renlabex.education.android.data.service.story.editor.content

private class GroupMatchPredicate(private val element: ConcreteStoriesEditorElement) :
    (ConcreteStoriesEditorElement) -> Boolean {
    override fun invoke(e: ConcreteStoriesEditorElement): Boolean =
        e is ConcreteStoriesEditorElement.Media && e.element.size is StoriesEditorMediaElementSize.Grouped && e.element.size.groupDescriptor == (element as ConcreteStoriesEditorElement.Media).element.size.groupDescriptor
}
