/*
 * Turns a post's nullable server permissions into plain yes or no answers for editing, deleting,
 * commenting with each media kind and resending notifications.
 */
package com.renlabex.education.android.data.service.feature.messages.entity

import com.renlabex.common.android.data.api.entity.ChannelPostPermissions
import com.renlabex.common.android.model.Abilities

class ChannelPostAbilities(
    private val permissions: ChannelPostPermissions,
) : Abilities<ChannelPostAbilities.AbilityKey> {

    /**
     * Each key reads one permission flag; a null flag answers false, so any permission the server
     * leaves out is denied.
     */
    override fun can(ability: AbilityKey) =
        when (ability) {
            AbilityKey.Edit -> permissions.edit ?: false
            AbilityKey.Delete -> permissions.delete ?: false
            AbilityKey.CommentText -> permissions.commentText ?: false
            AbilityKey.CommentImage -> permissions.commentImage ?: false
            AbilityKey.CommentVideo -> permissions.commentVideo ?: false
            AbilityKey.ResendNotifications -> permissions.resendNotifications ?: false
        }

    /**
     * Adding a key requires a matching branch in can.
     */
    enum class AbilityKey {
        Edit,
        Delete,
        CommentText,
        CommentImage,
        CommentVideo,
        ResendNotifications,
    }
}
