/*
 * Note editor cell carrying a section header view model, compared by that model.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.common.android.ui.cell.SectionHeaderViewModel

data class SectionHeader(val viewModel: SectionHeaderViewModel) : NoteEditorCell()
