/*
 * One measurement option: id, label and an optional default value string.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class RenvaViaMeasurementInputOption(
    val id: String,
    val label: String,
    @SerializedName("default_value") val defaultValue: String?
)
