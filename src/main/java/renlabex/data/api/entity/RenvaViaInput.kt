package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

/**
 * The type field says which input payload applies; the others stay null.
 */
data class RenvaViaInput(
    val id: String,
    val type: RenvaViaInputType,
    @SerializedName("single_select") val singleSelect: RenvaViaSingleSelectInput?,
    val text: RenvaViaTextInput?,
    val value: RenvaViaValueInput?,
    val measurement: RenvaViaMeasurementInput?,
    @SerializedName("group_single_select") val groupSingleSelect: RenvaViaGroupSingleSelectInput?,
    @SerializedName("allows_empty") val allowsEmpty: Boolean,
    val toggle: RenvaViaToggleInput?
)
