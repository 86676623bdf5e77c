/*
 * Nullable edit and delete rights for a comment, with an all-false preset and an all-true preset.
 */
package renlabex.data.api.entity

data class ChannelPostCommentPermissions (
    val edit: Boolean?,
    val delete: Boolean?
) {
    companion object {
        val default = ChannelPostCommentPermissions(edit = false, delete = false)
        val defaultEditable = ChannelPostCommentPermissions(edit = true, delete = true)
    }
}
