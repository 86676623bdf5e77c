/*
 * Story editor cell that carries the view model for the content end row.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.ui.common.cell.ContentEndCellViewModel

data class ContentEnd(val viewModel: ContentEndCellViewModel) : StoryEditorCell()
