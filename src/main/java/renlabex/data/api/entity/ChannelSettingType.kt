/*
 * Lists setting types; the JSON name "boolean" maps to Boolean, and Unknown carries
 * DefaultJSONValue.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName
import renlabex.utility.json.DefaultJSONValue

enum class ChannelSettingType {
    @SerializedName("boolean")
    Boolean,

    @DefaultJSONValue
    Unknown;
}
