/*
 * Request body that nests a comment's message and medium ids under a comment key; the secondary
 * constructor builds the Inner wrapper.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

data class NoteCommentCreateRequestBody(
    val comment: Inner
) {

    constructor(message: String?, mediumIds: List<String>) : this(Inner(message, mediumIds))

    data class Inner(
       val message: String?,
       @SerializedName("medium_ids") val mediumIds: List<String>
    )
}
