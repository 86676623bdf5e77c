/*
 * Decides what a user may do with a note comment from its server permissions and message text.
 */
package renlabex.data.service.note.show.comments

import renlabex.data.api.entity.NoteCommentPermissions
import renlabex.data.service.comments.CommentAbilities

data class NoteCommentAbilities(
    val permissions: NoteCommentPermissions,
    val message: String?
) : CommentAbilities {

    override fun can(ability: CommentAbilities.AbilityKey): Boolean {
        return when (ability) {
            // A missing permission flag counts as false.
            CommentAbilities.AbilityKey.Edit -> permissions.edit ?: false
            CommentAbilities.AbilityKey.Delete -> permissions.delete ?: false
            // Copy needs non-blank text, so a null or "  " message gives false.
            CommentAbilities.AbilityKey.Copy -> (message ?: "").isNotBlank()
        }
    }
}
