/*
 * Lists the navigation outcomes of the category selector; Dismiss is the only one.
 */
package renlabex.ui.editor.note.categorySelect

sealed class NoteEditorCategorySelectorRoute {
  object Dismiss : NoteEditorCategorySelectorRoute()
}
