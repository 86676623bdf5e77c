/*
 * Gson-parsed input settings; snake_case keys map to maxLength and defaultValue; only type is
 * non-nullable.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

data class RenvaViaTextInput(
  val type: RenvaViaTextInputType,
  val placeholder: String?,
  @SerializedName("max_length")
  val maxLength: Int?,
  @SerializedName("default_value")
  val defaultValue: String?
)
