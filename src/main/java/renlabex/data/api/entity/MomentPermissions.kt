/*
 * Permission flags for a moment, each left null when the JSON omits it.
 */
package renlabex.data.api.entity

data class MomentPermissions(
        val edit: Boolean?,
        val delete: Boolean?,
        val like: Boolean?,
        val comment: MomentCanCommentPermissions?
) {

    companion object {
        /**
         * Fallback that denies edit, delete and like, with the default comment permissions.
         */
        val default = MomentPermissions(
                edit = false,
                delete = false,
                like = false,
                comment = MomentCanCommentPermissions.default
        )
    }
}
