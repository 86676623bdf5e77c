/*
 * Gson-mapped option of a group single-select input; actionLabel stays null when the action_label
 * key is absent.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

data class RenvaViaGroupSingleSelectInputOption(
        val id: String,
        val label: String,
        @SerializedName("action_label") val actionLabel: String?
)
