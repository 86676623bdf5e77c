/*
 * Kinds of input payload, each constant tied by Gson's SerializedName to a snake_case wire string.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName
import renlabex.utility.json.DefaultJSONValue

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
     * The only constant without a wire string; it is marked DefaultJSONValue instead.
     */
    @DefaultJSONValue
    Unknown
}
