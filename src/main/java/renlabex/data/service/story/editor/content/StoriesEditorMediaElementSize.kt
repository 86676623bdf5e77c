/*
 * Layout of a media element: Normal stands alone, while Horizontal and Grouped each carry the
 * descriptor of the group element involved.
 */
package renlabex.data.service.story.editor.content

import renlabex.data.service.story.editor.entity.StoriesEditorGroupElementDescriptor

sealed class StoriesEditorMediaElementSize {
	object Normal : StoriesEditorMediaElementSize()
	data class Horizontal(val groupDescriptor: StoriesEditorGroupElementDescriptor) : StoriesEditorMediaElementSize()
	data class Grouped(val groupDescriptor: StoriesEditorGroupElementDescriptor) : StoriesEditorMediaElementSize()
}
