/*
 * Distinguishes creating a new note from editing an existing one.
 */
package com.renlabex.education.android.data.service.note.editor.detail

enum class NotesEditorType {
    New, Edit
}
