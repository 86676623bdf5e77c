/*
 * Lets a type expose the StoriesEditorGroupElementDescriptor of its group.
 */
package renlabex.data.service.story.editor.entity

interface StoriesEditorGroupElementDescriptorConvertible {
    val groupDescriptor: StoriesEditorGroupElementDescriptor
}
