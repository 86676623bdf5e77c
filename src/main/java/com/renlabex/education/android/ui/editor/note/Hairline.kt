/*
 * Wraps a hairline view model as a NoteEditorCell, compared by that view model.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.common.android.ui.cell.SimpleHairlineCellViewModel

data class Hairline(
    val viewModel: SimpleHairlineCellViewModel
) : NoteEditorCell()
