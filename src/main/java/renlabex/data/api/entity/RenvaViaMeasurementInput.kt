/*
 * Measurement input settings read through Gson: the current measurement id, an optional
 * placeholder and default id, and the measurement options.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class RenvaViaMeasurementInput(
    @SerializedName("measurement_id") val measurementId: String,
    val placeholder: String?,
    @SerializedName("default_measurement_id") val defaultMeasurementId: String?,
    val measurements: List<RenvaViaMeasurementInputOption>
)
