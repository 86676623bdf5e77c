/*
 * Input kinds Gson reads from "text" and "number"; Unknown has no serialized name.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.utility.JsonUtils

enum class RenvaViaTextInputType {
  @SerializedName("text")
  Text,

  @SerializedName("number")
  Number,

  @JsonUtils.DefaultValue
  Unknown
}
