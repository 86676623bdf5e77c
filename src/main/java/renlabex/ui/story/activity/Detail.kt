/*
 * Wraps a detail row's view model as one story activity cell.
 */
package renlabex.ui.story.activity

data class Detail(val viewModel: StoryActivityDetailCellViewModel) : StoryActivityCell()
