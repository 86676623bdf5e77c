/*
 * Answers ability checks for a moment from its server permissions. Edit, delete and like are
 * always refused. Each comment kind reads the matching flag of the optional comment permissions.
 */
package com.renlabex.education.android.data.service.moment

import com.renlabex.common.android.data.api.entity.MomentPermissions
import com.renlabex.common.android.model.Abilities

data class MomentAbilities(val permissions: MomentPermissions) : Abilities<MomentAbilities.AbilityKey> {

    enum class AbilityKey {
        Edit,
        Delete,
        Like,
        CommentText,
        CommentImage,
        CommentVideo,
        CommentAudio,
        CommentSticker,
        CommentAsChild
    }

    override fun can(ability: AbilityKey): Boolean {
        return when (ability) {
            AbilityKey.Edit -> false
            AbilityKey.Delete -> false
            AbilityKey.Like -> false
            // A missing comment block and a missing flag both count as not allowed, so a null at
            // either level gives false.
            AbilityKey.CommentText -> permissions.comment?.text ?: false
            AbilityKey.CommentImage -> permissions.comment?.image ?: false
            AbilityKey.CommentVideo -> permissions.comment?.video ?: false
            AbilityKey.CommentAudio -> permissions.comment?.audio ?: false
            AbilityKey.CommentSticker -> permissions.comment?.sticker ?: false
            AbilityKey.CommentAsChild -> permissions.comment?.asChild ?: false
        }
    }
}
