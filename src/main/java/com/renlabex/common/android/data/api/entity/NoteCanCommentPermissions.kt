/*
 * Holds nullable flags for each comment type; the default sets text, image and video to false.
 */
package com.renlabex.common.android.data.api.entity

data class NoteCanCommentPermissions(
    val text: Boolean?,
    val image: Boolean?,
    val video: Boolean?
) {
    companion object {
        val default = NoteCanCommentPermissions(
            text = false,
            image = false,
            video = false
        )
    }
}
