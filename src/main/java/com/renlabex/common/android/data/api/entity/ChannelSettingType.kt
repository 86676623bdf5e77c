/*
 * Setting kinds; Gson reads the JSON string "boolean" as Boolean, and Unknown carries
 * JsonUtils.DefaultValue.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.utility.JsonUtils

enum class ChannelSettingType {
    @SerializedName("boolean") Boolean,
    @JsonUtils.DefaultValue Unknown
}
