/*
 * One page of daily routines, with a nullable token for requesting the next page.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class RoutinesResponse(
    @SerializedName("daily_routines")
    val dailyRoutines: List<Routine>,
    @SerializedName("next_page_token")
    val nextPageToken: String?
)
