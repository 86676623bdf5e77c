/*
 * One single-select choice read by Gson, with the same fields as the group option type.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

data class RenvaViaSingleSelectInputOption(
        val id: String,
        val label: String,
        @SerializedName("action_label") val actionLabel: String?
)
