/*
 * Wraps a linked post view model as a NoteEditorCell, compared by that view model.
 */
package com.renlabex.education.android.ui.editor.note

data class LinkedPost(
    val viewModel: NoteEditorLinkedPostViewModel
) : NoteEditorCell()
