/*
 * Lets a type expose the StoriesEditorElementDescriptor that identifies it.
 */
package renlabex.data.service.story.editor.entity

interface StoriesEditorElementDescriptorConvertible {
    val editorElementDescriptor: StoriesEditorElementDescriptor
}
