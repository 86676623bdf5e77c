/*
 * Nests the text and medium_ids under a "comment" key; the secondary constructor builds that
 * wrapper from plain values.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class MomentCommentCreateRequestBody(
    val comment: Inner
) {
    constructor(text: String?, mediumIds: List<String>) : this(
        comment = Inner(
            text = text,
            mediumIds = mediumIds
        )
    )

    data class Inner(
        val text: String?,
        @SerializedName("medium_ids")
        val mediumIds: List<String>
    )
}
