/*
 * One measurement choice read by Gson; defaultValue comes from the default_value key and may be
 * null.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

data class RenvaViaMeasurementInputOption(
        val id: String,
        val label: String,
        @SerializedName("default_value") val defaultValue: String?
)
