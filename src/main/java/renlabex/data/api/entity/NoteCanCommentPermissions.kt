/*
 * Holds text, image and video comment permissions for a note, with a default that denies all
 * three.
 */
package renlabex.data.api.entity

data class NoteCanCommentPermissions(val text: Boolean?, val image: Boolean?, val video: Boolean?) {
    companion object {
        val default = NoteCanCommentPermissions(text = false, image = false, video = false)
    }
}
