/*
 * Cell that holds a story activity detail view model.
 */
package com.renlabex.education.android.ui.story.activity

data class Detail(val viewModel: StoryActivityDetailCellViewModel) : StoryActivityCell()
