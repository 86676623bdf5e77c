/*
 * Lists the input kinds Gson maps from the lowercase strings given in a JSON type field.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.utility.JsonUtils

enum class RenvaViaInputType {
    @SerializedName("single_select")
    SingleSelect,
    @SerializedName("group_single_select")
    GroupSingleSelect,
    @SerializedName("text")
    Text,
    @SerializedName("value")
    Value,
    @SerializedName("measurement")
    Measurement,
    @SerializedName("toggle")
    Toggle,
    /**
     * The only constant without a SerializedName string; it carries the JsonUtils.DefaultValue
     * annotation instead.
     */
    @JsonUtils.DefaultValue
    Unknown
}
