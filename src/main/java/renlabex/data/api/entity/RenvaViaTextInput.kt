/*
 * Gson-mapped text input; snake_case JSON keys map through SerializedName, and absent nullable
 * fields stay null.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class RenvaViaTextInput(
    val type: RenvaViaTextInputType,
    val placeholder: String?,

    @SerializedName("max_length")
    val maxLength: Int?,

    @SerializedName("default_value")
    val defaultValue: String?
)
