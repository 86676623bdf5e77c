/*
 * Revoke payload; userId may be null and is keyed as user_id.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class DevicesRevokeRequestBodyInner(
    @SerializedName("user_id")
    val userId: String?,
    val token: String
)
