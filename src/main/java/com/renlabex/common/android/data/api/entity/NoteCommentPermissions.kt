/*
 * Holds a note comment's edit and delete flags, with an all-false default.
 */
package com.renlabex.common.android.data.api.entity

data class NoteCommentPermissions(
    val edit: Boolean? = false,
    val delete: Boolean? = false
) {
    companion object {
        val default = NoteCommentPermissions(
            edit = false,
            delete = false
        )
    }
}
