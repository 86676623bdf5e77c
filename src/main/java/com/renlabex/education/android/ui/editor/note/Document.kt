/*
 * Wraps a document button view model as a NoteEditorCell, compared by it.
 */
package com.renlabex.education.android.ui.editor.note

data class Document(
    val viewModel: NoteEditorDocumentButtonViewModel
) : NoteEditorCell()
