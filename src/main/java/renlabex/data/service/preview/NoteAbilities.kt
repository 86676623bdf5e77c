/*
 * Answers whether a note allows editing, deletion and each kind of comment by reading its
 * NotePermissions. A missing flag or a missing comment section counts as not allowed.
 */
package renlabex.data.service.preview

import renlabex.data.api.entity.NotePermissions
import renlabex.data.service.Abilities

data class NoteAbilities(private val permissions: NotePermissions) : Abilities<NoteAbilities.Ability> {
    enum class Ability {
        Edit,
        Delete,

        CommentText,
        CommentImage,
        CommentVideo,
    }

    override fun can(ability: Ability): Boolean =
            when (ability) {
                Ability.Edit -> permissions.edit ?: false
                Ability.Delete -> permissions.delete ?: false

                // If comment is null, all three comment abilities are false. For example,
                // permissions with only edit = true allow Edit and nothing else.
                Ability.CommentText -> permissions.comment?.text ?: false
                Ability.CommentImage -> permissions.comment?.image ?: false
                Ability.CommentVideo -> permissions.comment?.video ?: false
            }
}
