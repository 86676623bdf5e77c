/*
 * Wraps the grouped user lists that the JSON returns under its grouped_users key.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class ChannelGroupedUsersResponse(
    @SerializedName("grouped_users")
    val groupedUsers: List<ChannelGroupedUsers>
)
