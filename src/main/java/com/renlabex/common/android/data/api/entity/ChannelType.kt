/*
 * Channel kinds; Gson maps the lowercase JSON strings "community", "conversation" and "provider"
 * to these constants, and Unknown carries JsonUtils.DefaultValue.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.utility.JsonUtils

enum class ChannelType {
    @SerializedName("community") Community,
    @SerializedName("conversation") Conversation,
    @SerializedName("provider") Provider,
    @JsonUtils.DefaultValue Unknown
}
