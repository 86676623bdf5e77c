/*
 * Builds the JSON body {comment: {text, medium_ids}}; the secondary constructor wraps its
 * arguments in Inner.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

data class MomentCommentCreateRequestBody(val comment: Inner) {

    constructor(text: String?, mediumIds: List<String>) : this(Inner(text, mediumIds))

    data class Inner(val text: String?, @SerializedName("medium_ids") val mediumIds: List<String>)

}
