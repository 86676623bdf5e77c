/*
 * Pairs a moment row with its author row, matching ConcreteMomentPreview's row constructor.
 */
package com.renlabex.education.android.data.service.feature.moment

import com.renlabex.education.android.data.service.story.entity.UserPreviewRow

import moment.data.Moment

data class MomentPreviewRequestInfo(
    val moment: Moment,
    val user: UserPreviewRow,
)
