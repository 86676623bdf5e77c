/*
 * Models where a new element is inserted in the story editor: at the end, or above, below, left or
 * right of an existing element identified by its descriptor.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor

sealed class StoriesEditorInsertPosition {
  object End : StoriesEditorInsertPosition()
  data class Before(val element : StoriesEditorElementDescriptor) : StoriesEditorInsertPosition()
  data class After(val element : StoriesEditorElementDescriptor) : StoriesEditorInsertPosition()
  data class Left(val element : StoriesEditorElementDescriptor) : StoriesEditorInsertPosition()
  data class Right(val element : StoriesEditorElementDescriptor) : StoriesEditorInsertPosition()

  /**
   * Returns the anchor element the position is relative to; the result is null only for End, so
   * callers can treat a non-null value as insert-next-to-this-element.
   */
  val editorElementDescriptor: StoriesEditorElementDescriptor?
    get() = when (this) {
      is End -> null
      is Before -> element
      is After -> element
      is Left -> element
      is Right -> element
    }
}
