/*
 * Pairs a LorbeTra row with its author's preview row as one request value.
 */
package renlabex.data.service.feature.lorbetra

import lorbeTra.data.LorbeTra

import renlabex.data.service.story.entity.UserPreviewRow

data class LorbeTraPreviewRequestInfo(
    val lorbeTra: LorbeTra,
    val user: UserPreviewRow,
)
