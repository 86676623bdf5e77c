/*
 * Decides edit, delete and copy rights for one story comment.
 */
package com.renlabex.education.android.data.service.story.entity.comments

import com.renlabex.common.android.data.api.entity.StoryCommentPermissions
import com.renlabex.education.android.data.service.comments.CommentAbilities

data class StoryCommentAbilities(
    private val permissions: StoryCommentPermissions,
    private val message: String?
) : CommentAbilities {
    override fun can(ability: CommentAbilities.AbilityKey): Boolean {
        return when(ability) {
            CommentAbilities.AbilityKey.Edit -> permissions.edit ?: false
            CommentAbilities.AbilityKey.Delete -> permissions.delete ?: false
            // Copy comes from the text, not from a server flag. It is true only when the message
            // has non-blank text, so null or "  " give false.
            CommentAbilities.AbilityKey.Copy -> !message.isNullOrBlank()
        }
    }
}
