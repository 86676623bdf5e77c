/*
 * Holds one educator row as Gson decodes it, mapping snake_case JSON keys. The profile medium is
 * nullable.
 */
package com.renlabex.education.android.data.service.storieseducator

import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.model.entity.Media

data class ConcreteEducatorPreviewRow(
    val id: String,
    @SerializedName("display_name")
    val displayName: String,
    @SerializedName("profile_medium")
    val profileMedium: Media?
)
