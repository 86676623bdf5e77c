package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.ui.cell.SimpleHairlineCellViewModel

/**
 * A Hairline Cell
 *
 * @property viewModel The backing [SimpleHairlineCellViewModel].
 */
data class Hairline(val viewModel: SimpleHairlineCellViewModel) : StoryEditorCell()
