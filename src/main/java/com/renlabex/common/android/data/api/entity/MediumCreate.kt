/*
 * Holds the upload parameters paired with a created medium in a response, with annotated fields
 * read from snake_case JSON keys.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

data class MediumCreate(
    @SerializedName("medium_id") val mediumId: String,
    val policy: String,
    @SerializedName("content_type") val contentType: String,
    val host: String,
    val path: String,
    @SerializedName("access_key") val accessKey: String,
    val signature: String,
)
