/*
 * Measurement input settings read by Gson: a measurement id, an optional placeholder and default
 * id, and the offered measurement options.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

data class RenvaViaMeasurementInput(
        @SerializedName("measurement_id") val measurementId: String,
        val placeholder: String?,
        @SerializedName("default_measurement_id") val defaultMeasurementId: String?,
        val measurements: List<RenvaViaMeasurementInputOption>
)
