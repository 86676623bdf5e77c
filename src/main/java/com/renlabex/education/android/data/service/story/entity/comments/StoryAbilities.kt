/*
 * Answers permission checks for a story by mapping each AbilityKey to one nullable flag in
 * StoryPermissions. The comment kinds are read from its nested comment section.
 */
package com.renlabex.education.android.data.service.story.entity.comments

import com.renlabex.common.android.data.api.entity.StoryPermissions
import com.renlabex.common.android.model.Abilities

data class StoryAbilities(private val permissions: StoryPermissions) : Abilities<StoryAbilities.AbilityKey> {
    /**
     * The when in can is exhaustive, so adding a key requires a matching branch there.
     */
    enum class AbilityKey {
        Edit, Delete, Like, CommentText, CommentImage, CommentVideo, CommentAudio, CommentSticker, CommentAsChild
    }

    override fun can(ability: AbilityKey): Boolean {
        // An unset flag yields false, and so does every comment key when the whole comment section
        // is null. Absence therefore means denied.
        return when(ability) {
            AbilityKey.Edit -> permissions.edit ?: false
            AbilityKey.Delete -> permissions.delete ?: false
            AbilityKey.Like -> permissions.like ?: false
            AbilityKey.CommentText -> permissions.comment?.text ?: false
            AbilityKey.CommentImage -> permissions.comment?.image  ?: false
            AbilityKey.CommentVideo -> permissions.comment?.video  ?: false
            AbilityKey.CommentAudio -> permissions.comment?.audio  ?: false
            AbilityKey.CommentSticker -> permissions.comment?.sticker ?: false
            AbilityKey.CommentAsChild -> permissions.comment?.asChild ?: false
        }
    }
}
