/*
 * Decides comment actions: edit and delete follow the permissions, with null meaning denied, while
 * copy depends only on the message text.
 */
package renlabex.data.service.feature.messages.entity

import renlabex.data.api.entity.ChannelPostCommentPermissions
import renlabex.data.service.comments.CommentAbilities

class ChannelPostCommentAbilities(private val permissions: ChannelPostCommentPermissions,
                                  private val message: String?)
    : CommentAbilities {

    override fun can(ability: CommentAbilities.AbilityKey): Boolean = when (ability) {
        CommentAbilities.AbilityKey.Edit -> permissions.edit ?: false
        CommentAbilities.AbilityKey.Delete -> permissions.delete ?: false
        // Null, empty or whitespace-only text denies copying.
        CommentAbilities.AbilityKey.Copy -> !(message.isNullOrBlank())
    }
}
