/*
 * Answers ability checks for a moment comment. Edit and delete follow the server permission flags,
 * and a missing flag counts as denied. Copy is allowed only when the message has non-blank text.
 */
package com.renlabex.education.android.data.service.moment.comments

import com.renlabex.common.android.data.api.entity.MomentCommentPermissions
import com.renlabex.education.android.data.service.comments.CommentAbilities

internal data class MomentCommentAbilities(
    val permissions: MomentCommentPermissions,
    val message: String?
) : CommentAbilities {

    override fun can(ability: CommentAbilities.AbilityKey) = when (ability) {
        CommentAbilities.AbilityKey.Edit -> permissions.edit ?: false
        CommentAbilities.AbilityKey.Delete -> permissions.delete ?: false
        CommentAbilities.AbilityKey.Copy -> !(message ?: "").isBlank()
    }
}
