/*
 * One group single-select option: id, label and an optional Gson-mapped action_label.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class RenvaViaGroupSingleSelectInputOption(
    val id: String,
    val label: String,
    @SerializedName("action_label") val actionLabel: String?
)
