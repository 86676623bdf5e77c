/*
 * Lets a type expose the StoriesEditorGroupElementDescriptor that identifies its group.
 */
package com.renlabex.education.android.data.service.story.editor.entity

internal interface StoriesEditorGroupElementDescriptorConvertible {
    val groupDescriptor: StoriesEditorGroupElementDescriptor
}
