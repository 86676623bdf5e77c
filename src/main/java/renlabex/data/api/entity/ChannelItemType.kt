/*
 * Maps the JSON type strings post and article to constants through Gson, while Unknown is tagged
 * DefaultJSONValue.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

import renlabex.utility.json.DefaultJSONValue

enum class ChannelItemType {
    @SerializedName("post")
    Post,

    @SerializedName("article")
    Article,

    @DefaultJSONValue
    Unknown,
}
