/*
 * Lists channel kinds by their JSON names (community, conversation, provider), with Unknown
 * carrying DefaultJSONValue for any other value.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName
import renlabex.utility.json.DefaultJSONValue

enum class ChannelType {
    @SerializedName("community")
    Community,

    @SerializedName("conversation")
    Conversation,

    @SerializedName("provider")
    Provider,

    @DefaultJSONValue
    Unknown;
}
