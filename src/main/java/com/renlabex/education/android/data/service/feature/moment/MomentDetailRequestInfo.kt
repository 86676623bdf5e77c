/*
 * Bundles a moment row with its author row and child rows, the input ConcreteMomentDetail reads.
 */
package com.renlabex.education.android.data.service.feature.moment

import com.renlabex.education.android.data.service.story.entity.UserPreviewRow

import moment.data.Moment

data class MomentDetailRequestInfo(
    val moment: Moment,
    val user: UserPreviewRow,
    val children: List<UserPreviewRow>
)
