/*
 * Wraps the three editor element kinds in one sealed type whose descriptor is read from the
 * wrapped element by an exhaustive when. That descriptor also serves as the diff identity, so an
 * element whose content changes keeps the same diffId.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.renlabex.common.android.utility.diff.Diffable
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptorConvertible

sealed class StoriesEditorElement : Diffable, StoriesEditorElementDescriptorConvertible {
    override val diffId: Any
        get() = editorElementDescriptor

    override val editorElementDescriptor: StoriesEditorElementDescriptor
        get() {
            return when (this) {
                is Title -> element.editorElementDescriptor
                is Media -> element.editorElementDescriptor
                is Text -> element.editorElementDescriptor
            }
        }

    data class Title(val element: StoriesEditorTitleElement) : StoriesEditorElement()

    data class Media(val element: StoriesEditorMediaElement) : StoriesEditorElement()

    data class Text(val element: StoriesEditorTextElement) : StoriesEditorElement()
}
