/*
 * Wraps a media view model as a NoteEditorCell, compared by that view model.
 */
package com.renlabex.education.android.ui.editor.note

data class Media(
    val viewModel: NoteEditorMediaViewModel
) : NoteEditorCell()
