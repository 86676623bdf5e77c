/*
 * Exposes an element's editor descriptor as a plain Kotlin function, so it can be passed wherever
 * a function from element to descriptor is expected.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor

internal object EditorElementDescriptorGetter : (ConcreteStoriesEditorElement) ->
StoriesEditorElementDescriptor {
    override fun invoke(element: ConcreteStoriesEditorElement): StoriesEditorElementDescriptor {
        return element.editorElementDescriptor
    }
}
