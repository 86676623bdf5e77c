/*
 * Edit and delete flags for a comment; both default to false, as the shared default instance
 * shows.
 */
package renlabex.data.api.entity

data class NoteCommentPermissions(val edit: Boolean? = false, val delete: Boolean? = false) {
    companion object {
        val default = NoteCommentPermissions()
    }
}
