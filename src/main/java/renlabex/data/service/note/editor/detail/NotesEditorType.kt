/*
 * Distinguishes creating a new note from editing an existing one.
 */
package renlabex.data.service.note.editor.detail

enum class NotesEditorType {
    New,
    Edit
}
