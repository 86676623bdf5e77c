/*
 * Wraps a learning tags view model as a story editor cell, equal by view model.
 */
package renlabex.ui.editor.story

import renlabex.ui.common.cell.LearningTagsCellViewModel

data class LearningTags(val viewModel: LearningTagsCellViewModel) : StoryEditorCell()
