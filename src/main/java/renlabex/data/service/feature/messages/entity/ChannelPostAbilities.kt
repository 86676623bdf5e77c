/*
 * Answers whether a user may edit, delete, comment with text, image or video, or resend
 * notifications on a channel post. Each answer is read straight from the matching
 * ChannelPostPermissions field.
 */
package renlabex.data.service.feature.messages.entity

import renlabex.data.api.entity.ChannelPostPermissions
import renlabex.data.service.Abilities

class ChannelPostAbilities(private val permissions: ChannelPostPermissions) : Abilities<ChannelPostAbilities.AbilityKey> {

    enum class AbilityKey { Edit, Delete, CommentText, CommentImage, CommentVideo, ResendNotifications }

    /**
     * A null permission field counts as not granted, so an unset value denies the action instead
     * of allowing it.
     */
    override fun can(ability: AbilityKey): Boolean = when (ability) {
        AbilityKey.Edit -> permissions.edit ?: false
        AbilityKey.Delete -> permissions.delete ?: false
        AbilityKey.CommentText -> permissions.commentText ?: false
        AbilityKey.CommentImage -> permissions.commentImage ?: false
        AbilityKey.CommentVideo -> permissions.commentVideo ?: false
        AbilityKey.ResendNotifications -> permissions.resendNotifications ?: false
    }
}
