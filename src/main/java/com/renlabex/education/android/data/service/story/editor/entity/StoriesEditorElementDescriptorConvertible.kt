/*
 * Lets a type expose the StoriesEditorElementDescriptor that identifies it.
 */
package com.renlabex.education.android.data.service.story.editor.entity

internal interface StoriesEditorElementDescriptorConvertible {
    val editorElementDescriptor: StoriesEditorElementDescriptor
}
