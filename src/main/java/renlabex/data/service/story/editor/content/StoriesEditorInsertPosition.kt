/*
 * Describes where a new editor element is inserted: at the end, or before, after, left of or right
 * of an existing element, which each of those four cases carries as its descriptor.
 */
package renlabex.data.service.story.editor.content

import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor

sealed class StoriesEditorInsertPosition {
	object End : StoriesEditorInsertPosition()
	data class Before(val element: StoriesEditorElementDescriptor) : StoriesEditorInsertPosition()
	data class After(val element: StoriesEditorElementDescriptor) : StoriesEditorInsertPosition()
	data class Left(val element: StoriesEditorElementDescriptor) : StoriesEditorInsertPosition()
	data class Right(val element: StoriesEditorElementDescriptor) : StoriesEditorInsertPosition()

	/**
	 * Returns that anchor descriptor for every case except End, which has no anchor and yields
	 * null.
	 */
	fun getEditorElementDescriptor(): StoriesEditorElementDescriptor? {
		return when (this) {
			is Before -> element
			is After -> element
			is Left -> element
			is Right -> element
			is End -> null
		}
	}
}
