/*
 * Pairs a LorbeTra row with a UserPreviewRow, the two inputs of ConcreteLorbeTraPreview's row
 * constructor.
 */
package com.renlabex.education.android.data.service.feature.lorbetra

import com.renlabex.education.android.data.service.story.entity.UserPreviewRow
import lorbeTra.data.LorbeTra

data class LorbeTraPreviewRequestInfo(
    val lorbeTra: LorbeTra,
    val user: UserPreviewRow
)
