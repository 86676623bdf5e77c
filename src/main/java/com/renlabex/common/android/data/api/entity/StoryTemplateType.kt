/*
 * Lists the origins a story template can have, with their Gson wire names; Unknown is marked as
 * the default value.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.utility.JsonUtils

enum class StoryTemplateType {
    @SerializedName("network_template") Network,
    @SerializedName("renlabex_template") Renlabex,
    @SerializedName("centre_template") Centre,
    @JsonUtils.DefaultValue Unknown;

    /**
     * Only network and centre templates allow story creation; Renlabex and Unknown templates do
     * not.
     */
    val supportsStoryCreation: Boolean
        get() = when (this) {
            Network, Centre -> true
            Renlabex, Unknown -> false
        }
}
