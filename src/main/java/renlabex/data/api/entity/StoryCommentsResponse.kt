/*
 * One page of story comments plus the token for requesting the next page.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class StoryCommentsResponse(
    val comments: List<StoryComment>,
    @SerializedName("next_page_token") val nextPageToken: String?
)
