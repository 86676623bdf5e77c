/*
 * Holds which kinds of comment a user may post on a moment: text, image, video, audio, sticker, or
 * as a child (JSON key as_child). The default denies all six.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class MomentCanCommentPermissions(
    val text: Boolean?,
    val image: Boolean?,
    val video: Boolean?,
    val audio: Boolean?,
    val sticker: Boolean?,
    @SerializedName("as_child")
    val asChild: Boolean?
) {
    companion object {
        val default = MomentCanCommentPermissions(
            text = false,
            image = false,
            video = false,
            audio = false,
            sticker = false,
            asChild = false
        )
    }
}
