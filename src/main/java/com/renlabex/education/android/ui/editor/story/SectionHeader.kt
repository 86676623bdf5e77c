package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.ui.cell.SectionHeaderViewModel

/**
 * A Section Header Cell
 *
 * @property viewModel The backing [SectionHeaderViewModel]
 */
data class SectionHeader(val viewModel: SectionHeaderViewModel) : StoryEditorCell()
