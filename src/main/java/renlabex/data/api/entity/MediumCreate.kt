/*
 * Holds the upload details returned with a new medium, which Gson maps from snake_case JSON keys
 * through @SerializedName.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class MediumCreate(
    @SerializedName("medium_id")
    val mediumId: String,
    val policy: String,
    @SerializedName("content_type")
    val contentType: String,
    val host: String,
    val path: String,
    @SerializedName("access_key")
    val accessKey: String,
    val signature: String,
)
