/*
 * Carries one configuration read from JSON by Gson: its type, label, list of inputs and optional
 * presentation details.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.model.entity.Media

/**
 * The action label and detail fields come from snake-case keys through SerializedName and may be
 * null.
 */
data class RenvaViaConfiguration(
    val type: String,
    val label: String,
    @SerializedName("action_label") val actionLabel: String?,
    val inputs: List<RenvaViaInput>,
    @SerializedName("detail_colour") val detailColour: String?,
    @SerializedName("detail_medium") val detailMedium: Media?
)
