/*
 * Holds one page of story comments plus the token for the next page; both values are nullable.
 */
package renlabex.data.api.model.entity

import com.google.gson.annotations.SerializedName

data class StoryCommentsResponse(val comments: List<StoryComment>?, @SerializedName("next_page_token") val nextPageToken: String?)
