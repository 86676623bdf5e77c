package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.ui.common.cell.LearningTagsCellViewModel

/**
 * A Learning Tag Cell
 *
 * @property viewModel The backing [LearningTagsCellViewModel]
 */
data class LearningTags(val viewModel: LearningTagsCellViewModel) : StoryEditorCell()
