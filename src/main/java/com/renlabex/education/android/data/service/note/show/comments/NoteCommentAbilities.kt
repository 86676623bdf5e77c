/*
 * Answers ability checks for a note comment. Edit and delete follow the comment's permissions, and
 * a null permission counts as denied. Copy is allowed only when the message has non-blank text.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.data.api.entity.NoteCommentPermissions
import com.renlabex.education.android.data.service.comments.CommentAbilities

data class NoteCommentAbilities(
    val permissions: NoteCommentPermissions,
    val message: String?
) : CommentAbilities {
    override fun can(ability: CommentAbilities.AbilityKey): Boolean = when (ability) {
        CommentAbilities.AbilityKey.Edit -> permissions.edit ?: false
        CommentAbilities.AbilityKey.Delete -> permissions.delete ?: false
        CommentAbilities.AbilityKey.Copy -> (message ?: "").isNotBlank()
    }
}
