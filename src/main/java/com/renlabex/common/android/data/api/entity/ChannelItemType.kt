package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.utility.JsonUtils

/**
 * The different types of Channel items, e.g. "post", "article", ...
 */
enum class ChannelItemType {
    /**
     * The lowercase JSON names map to these constants. Unknown has no JSON name.
     */
    @SerializedName("post") Post,
    @SerializedName("article") Article,
    @JsonUtils.DefaultValue Unknown,
}
