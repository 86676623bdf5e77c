/*
 * Wraps a section header view model as a story editor cell, equal by view model.
 */
package renlabex.ui.editor.story

import renlabex.ui.cell.SectionHeaderViewModel

data class SectionHeader(val viewModel: SectionHeaderViewModel) : StoryEditorCell()
