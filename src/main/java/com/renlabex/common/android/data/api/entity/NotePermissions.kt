/*
 * Holds edit, delete and comment permissions for a note, with two presets: one denying edit and
 * delete, one allowing both, each using the default comment permissions.
 */
package com.renlabex.common.android.data.api.entity

data class NotePermissions(
    val edit: Boolean?,
    val delete: Boolean?,
    val comment: NoteCanCommentPermissions?
) {
    companion object {
        val default = NotePermissions(
            edit = false,
            delete = false,
            comment = NoteCanCommentPermissions.default
        )
        val defaultEditable = NotePermissions(
            edit = true,
            delete = true,
            comment = NoteCanCommentPermissions.default
        )
    }
}
