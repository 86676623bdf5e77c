/*
 * Wraps a summary view model as one kind of story activity cell.
 */
package renlabex.ui.story.activity

data class Summary(val viewModel: StoryActivitySummaryCellViewModel) : StoryActivityCell()
