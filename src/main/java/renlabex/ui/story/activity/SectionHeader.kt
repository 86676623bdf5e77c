/*
 * Wraps a section header view model as a story activity cell.
 */
package renlabex.ui.story.activity

import renlabex.ui.cell.SectionHeaderViewModel

data class SectionHeader(val viewModel: SectionHeaderViewModel) : StoryActivityCell()
