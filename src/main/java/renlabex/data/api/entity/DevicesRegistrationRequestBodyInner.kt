/*
 * Holds the registration fields; Gson writes timeZone and sharedRegistration under snake_case
 * keys, the rest under their property names.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class DevicesRegistrationRequestBodyInner(
    val token: String,
    val platform: String,
    val sku: String,
    val locale: String,
    val version: String,
    @SerializedName("time_zone")
    val timeZone: String,
    @SerializedName("shared_registration")
    val sharedRegistration: Boolean
)
