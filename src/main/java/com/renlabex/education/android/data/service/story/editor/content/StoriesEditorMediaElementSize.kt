/*
 * Sets how a media element is laid out. Normal stands alone, while Grouped and Horizontal each
 * carry the descriptor of the group element that holds it.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorGroupElementDescriptor

sealed class StoriesEditorMediaElementSize {
  object Normal : StoriesEditorMediaElementSize()
  data class Grouped(val groupDescriptor: StoriesEditorGroupElementDescriptor)
    : StoriesEditorMediaElementSize()
  data class Horizontal(val groupDescriptor: StoriesEditorGroupElementDescriptor)
    : StoriesEditorMediaElementSize()
}
