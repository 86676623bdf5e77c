/*
 * Wraps a summary view-model as one kind of StoryActivityCell.
 */
package com.renlabex.education.android.ui.story.activity

data class Summary(val viewModel: StoryActivitySummaryCellViewModel) : StoryActivityCell()
