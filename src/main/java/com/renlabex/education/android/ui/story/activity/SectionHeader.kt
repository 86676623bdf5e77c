/*
 * Cell that holds the view model of a section header.
 */
package com.renlabex.education.android.ui.story.activity

import com.renlabex.common.android.ui.cell.SectionHeaderViewModel

data class SectionHeader(val viewModel: SectionHeaderViewModel) : StoryActivityCell()
