/*
 * Bundles a moment row, its author row and the child user rows for one detail view.
 */
package renlabex.data.service.feature.moment

import moment.data.Moment
import renlabex.data.service.story.entity.UserPreviewRow

internal data class MomentDetailRequestInfo(
    val moment: Moment,
    val user: UserPreviewRow,
    val children: List<UserPreviewRow>
)
