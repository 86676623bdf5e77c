/*
 * Note permissions with nullable edit, delete and nested comment entries.
 */
package renlabex.data.api.entity

data class NotePermissions(
    val edit: Boolean?,
    val delete: Boolean?,
    val comment: NoteCanCommentPermissions?
) {
    /**
     * default denies edit and delete, defaultEditable allows both, and both reuse the same comment
     * permissions.
     */
    companion object {
        val default = NotePermissions(edit = false, delete = false, comment = NoteCanCommentPermissions.default)
        val defaultEditable = NotePermissions(edit = true, delete = true, comment = NoteCanCommentPermissions.default)
    }
}
