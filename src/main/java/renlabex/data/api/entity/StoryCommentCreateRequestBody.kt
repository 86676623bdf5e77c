/*
 * Body for posting a story comment, with its fields nested under a comment key.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class StoryCommentCreateRequestBody(
    val comment: Inner
) {
    /**
     * Wraps the flat arguments into Inner.
     */
    constructor(message: String?, mediumIds: List<String>)
            : this(Inner(message, mediumIds))

    data class Inner(
        val message: String?,
        @SerializedName("medium_ids") val mediumIds: List<String>
    )
}
