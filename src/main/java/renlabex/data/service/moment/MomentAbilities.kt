/*
 * Turns a moment's permissions into yes/no answers per ability key, treating any permission left
 * unset (null), including a missing comment block, as not allowed.
 */
package renlabex.data.service.moment

import renlabex.data.api.entity.MomentPermissions
import renlabex.data.service.Abilities

data class MomentAbilities(
    val permissions: MomentPermissions,
) : Abilities<MomentAbilities.AbilityKey> {
    /**
     * The when covers every enum entry with no else branch, so adding a key will not compile until
     * it is mapped here; the comment keys read the nested comment permissions.
     */
    override fun can(ability: AbilityKey): Boolean {
        return when (ability) {
            AbilityKey.Edit -> permissions.edit ?: false
            AbilityKey.Delete -> permissions.edit ?: false
            AbilityKey.Like -> permissions.like ?: false
            AbilityKey.CommentText -> permissions.comment?.text ?: false
            AbilityKey.CommentImage -> permissions.comment?.image ?: false
            AbilityKey.CommentVideo -> permissions.comment?.video ?: false
            AbilityKey.CommentAudio -> permissions.comment?.audio ?: false
            AbilityKey.CommentSticker -> permissions.comment?.sticker ?: false
            AbilityKey.CommentAsChild -> permissions.comment?.asChild ?: false
        }
    }

    enum class AbilityKey {
        Edit,
        Delete,
        Like,
        CommentText,
        CommentImage,
        CommentVideo,
        CommentAudio,
        CommentSticker,
        CommentAsChild,
    }
}
