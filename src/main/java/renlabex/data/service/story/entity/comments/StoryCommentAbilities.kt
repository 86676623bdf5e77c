/*
 * Decides the actions allowed on one story comment from its permissions and its text.
 */
package renlabex.data.service.story.entity.comments

import renlabex.data.api.entity.StoryCommentPermissions
import renlabex.data.service.comments.CommentAbilities

data class StoryCommentAbilities(private val permissions: StoryCommentPermissions, private val message: String?) : CommentAbilities {
    override fun can(ability: CommentAbilities.AbilityKey): Boolean = when (ability) {
        CommentAbilities.AbilityKey.Edit -> permissions.edit ?: false
        CommentAbilities.AbilityKey.Delete -> permissions.delete ?: false
        // A null, empty or whitespace-only message, such as three spaces, cannot be copied,
        // whatever the permissions say.
        CommentAbilities.AbilityKey.Copy -> !message.isNullOrBlank()
    }
}
