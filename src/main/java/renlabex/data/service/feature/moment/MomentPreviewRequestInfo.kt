/*
 * Pairs a moment row with its author row, the inputs of a moment preview.
 */
package renlabex.data.service.feature.moment

import moment.data.Moment
import renlabex.data.service.story.entity.UserPreviewRow

internal data class MomentPreviewRequestInfo(
    val moment: Moment,
    val user: UserPreviewRow
)
