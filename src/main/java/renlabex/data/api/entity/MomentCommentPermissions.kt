/*
 * Holds whether a comment may be edited or deleted; the default denies both.
 */
package renlabex.data.api.entity

data class MomentCommentPermissions(
    val edit: Boolean?,
    val delete: Boolean?
) {
    companion object {
        val default = MomentCommentPermissions(
            edit = false,
            delete = false
        )
    }
}
