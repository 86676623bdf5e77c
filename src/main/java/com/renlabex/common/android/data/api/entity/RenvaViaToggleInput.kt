/*
 * Gson-parsed toggle settings; action_label and default_value are snake_case keys, validations a
 * string list.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

data class RenvaViaToggleInput(
  @SerializedName("action_label")
  val actionLabel: String,
  @SerializedName("default_value")
  val defaultValue: Boolean,
  val validations: List<String>
)
