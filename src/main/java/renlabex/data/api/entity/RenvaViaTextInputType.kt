/*
 * Maps the JSON strings "text" and "number" to constants.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

import renlabex.utility.json.DefaultJSONValue

enum class RenvaViaTextInputType {
    @SerializedName("text")
    Text,

    @SerializedName("number")
    Number,

    /**
     * Has no SerializedName and carries the DefaultJSONValue marker instead.
     */
    @DefaultJSONValue
    Unknown
}
