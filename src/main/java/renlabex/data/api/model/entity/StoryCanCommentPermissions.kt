/*
 * Holds which kinds of content a comment on a story may contain, one nullable flag each, with Gson
 * mapping the as_child key to asChild.
 */
package renlabex.data.api.model.entity

import com.google.gson.annotations.SerializedName

data class StoryCanCommentPermissions(
    val text: Boolean?,
    val image: Boolean?,
    val video: Boolean?,
    val audio: Boolean?,
    val sticker: Boolean?,
    @SerializedName("as_child") val asChild: Boolean?,
) {
    companion object {
        /**
         * Sets every flag to false, so a default story permits no kind of comment.
         */
        fun createDefault() = StoryCanCommentPermissions(
            false,
            false,
            false,
            false,
            false,
            false,
        )
    }
}
