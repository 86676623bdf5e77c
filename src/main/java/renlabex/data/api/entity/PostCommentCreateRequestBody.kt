/*
 * Comment-creation body: the secondary constructor nests a flat message and mediumIds inside Inner
 * under the comment key.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class PostCommentCreateRequestBody(val comment: Inner) {

    data class Inner(val message: String?, @SerializedName("medium_ids") val mediumIds: List<String>)

    constructor(message: String?, mediumIds: List<String>) : this(Inner(message, mediumIds))
}
