package renlabex.data.service.moment.comments

import renlabex.data.api.entity.MomentCommentPermissions
import renlabex.data.service.comments.CommentAbilities
import renlabex.data.service.comments.CommentAbilities.AbilityKey
import renlabex.data.service.comments.CommentAbilities.AbilityKey.Copy
import renlabex.data.service.comments.CommentAbilities.AbilityKey.Delete
import renlabex.data.service.comments.CommentAbilities.AbilityKey.Edit

/**
 * Represents what are available actions associated with a moment comment.
 *
 * @param permissions the permissions received from the api for the backend to tell us what the
 * actions the current user can do
 * @param message the actual message of the comment. This is to see if it has anything to copy
 */
data class MomentCommentAbilities(
  val permissions: MomentCommentPermissions,
  val message: String?
) : CommentAbilities {
  /**
   * Edit and Delete are taken from the backend permissions, and a null flag counts as not allowed.
   */
  override fun can(ability: AbilityKey) =
    when (ability) {
      Edit -> permissions.edit ?: false
      Delete -> permissions.delete ?: false
      // Copy needs no permission; it is allowed only when the message has non-whitespace text, so
      // null, empty or blank text cannot be copied.
      Copy -> message.isNullOrBlank().not()
    }
}
