/*
 * Gson-mapped toggle input: an action label, an initial on/off state and a list of validation
 * strings.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class RenvaViaToggleInput(
    @SerializedName("action_label")
    val actionLabel: String,

    @SerializedName("default_value")
    val defaultValue: Boolean,

    val validations: List<String>
)
