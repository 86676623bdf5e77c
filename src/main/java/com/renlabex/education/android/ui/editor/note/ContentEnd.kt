/*
 * Wraps a content-end view model as a NoteEditorCell, compared by that view model.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.education.android.ui.common.cell.ContentEndCellViewModel

data class ContentEnd(
    val viewModel: ContentEndCellViewModel
) : NoteEditorCell()
