/*
 * Answers which actions apply to one comment: edit and delete follow its permissions, with null
 * meaning denied, while copy depends only on its text.
 */
package com.renlabex.education.android.data.service.feature.messages.entity

import com.renlabex.common.android.data.api.entity.ChannelPostCommentPermissions
import com.renlabex.education.android.data.service.comments.CommentAbilities

class ChannelPostCommentAbilities internal constructor(
    private val permissions: ChannelPostCommentPermissions,
    private val message: String?,
) : CommentAbilities {

    override fun can(ability: AbilityKey) =
        when (ability) {
            AbilityKey.Edit -> permissions.edit ?: false
            AbilityKey.Delete -> permissions.delete ?: false
            // Null, empty or whitespace-only text, for example "  ", gives false.
            AbilityKey.Copy -> !message.isNullOrBlank()
        }
}
