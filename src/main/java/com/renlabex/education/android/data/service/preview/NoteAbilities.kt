/*
 * Answers permission questions about one note by mapping each Ability to a flag of the wrapped
 * NotePermissions, and treats any flag that is missing as denied.
 */
package com.renlabex.education.android.data.service.preview

import com.renlabex.common.android.data.api.entity.NotePermissions
import com.renlabex.common.android.model.Abilities

/**
 * The constructor is internal, so only code in this module can build instances.
 */
data class NoteAbilities internal constructor(
    private val permissions: NotePermissions
): Abilities<NoteAbilities.Ability> {
    enum class Ability {
        Edit, Delete,
        CommentText,
        CommentImage,
        CommentVideo
    }

    override fun can(ability: Ability): Boolean =
        when (ability) {
            Ability.Edit         -> permissions.edit
            Ability.Delete       -> permissions.delete

            // The comment flags sit behind a nullable comment object, so a null object or flag
            // falls through to the trailing false.
            Ability.CommentText  -> permissions.comment?.text
            Ability.CommentImage -> permissions.comment?.image
            Ability.CommentVideo -> permissions.comment?.video
        } ?: false
}
