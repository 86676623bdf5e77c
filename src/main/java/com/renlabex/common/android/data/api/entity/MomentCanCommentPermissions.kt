/*
 * Flags for which kinds of content a moment comment may carry, with asChild read from the as_child
 * key.
 */
package com.renlabex.common.android.data.api.entity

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
        /**
         * All-false fallback, so wherever it is used no comment content kind is permitted.
         */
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
