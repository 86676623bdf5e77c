/*
 * Answers yes or no for each story action by reading the matching flag from a StoryPermissions
 * record. Edit, Delete and Like come from top-level flags, and the six Comment keys come from its
 * nested comment permissions.
 */
package renlabex.data.service.story.entity.comments

import renlabex.data.api.entity.StoryPermissions
import renlabex.data.service.Abilities

data class StoryAbilities(private val permissions: StoryPermissions) : Abilities<StoryAbilities.AbilityKey> {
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

    /**
     * A flag left null counts as not allowed, and when the whole comment block is null every
     * Comment ability is false; for example like = null gives false for Like.
     */
    override fun can(ability: AbilityKey): Boolean = when (ability) {
        AbilityKey.Edit -> permissions.edit ?: false
        AbilityKey.Delete -> permissions.delete ?: false
        AbilityKey.Like -> permissions.like ?: false
        AbilityKey.CommentText -> permissions.comment?.text ?: false
        AbilityKey.CommentImage -> permissions.comment?.image ?: false
        AbilityKey.CommentVideo -> permissions.comment?.video ?: false
        AbilityKey.CommentAudio -> permissions.comment?.audio ?: false
        AbilityKey.CommentSticker -> permissions.comment?.sticker ?: false
        AbilityKey.CommentAsChild -> permissions.comment?.asChild ?: false
    }
}
