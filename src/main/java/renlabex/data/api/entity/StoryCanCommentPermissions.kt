/*
 * Gson-mapped flags saying which kinds of comment content a story accepts; each defaults to false.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class StoryCanCommentPermissions(
    val text: Boolean? = false,
    val image: Boolean? = false,
    val video: Boolean? = false,
    val audio: Boolean? = false,
    val sticker: Boolean? = false,
    @SerializedName("as_child") val asChild: Boolean? = false
)
