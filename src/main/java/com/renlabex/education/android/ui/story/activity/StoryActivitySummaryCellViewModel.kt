/*
 * Combines the id, avatar and subtitle contracts into one view-model type for a story activity
 * summary cell.
 */
package com.renlabex.education.android.ui.story.activity

import com.renlabex.common.android.ui.cell.AvatarViewModel
import com.renlabex.common.android.ui.cell.SubtitleViewModel
import com.renlabex.common.android.ui.cell.UniqueIdentifiableViewModel

interface StoryActivitySummaryCellViewModel : UniqueIdentifiableViewModel, AvatarViewModel,
    SubtitleViewModel
