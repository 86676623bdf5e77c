/*
 * Request body for posting a note comment; Gson nests the message and medium ids under a comment
 * object.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class NoteCommentCreateRequestBody(val comment: Inner) {
    /**
     * Lets callers pass flat arguments instead of building Inner themselves.
     */
    constructor(message: String?, mediumIds: List<String>) : this(Inner(message, mediumIds))

    data class Inner(
        val message: String?,
        @SerializedName("medium_ids")
        val mediumIds: List<String>,
    )
}
