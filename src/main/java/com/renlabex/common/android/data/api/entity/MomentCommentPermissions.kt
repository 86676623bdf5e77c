/*
 * Edit and delete rights on a comment; the default sets both to false.
 */
package com.renlabex.common.android.data.api.entity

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
