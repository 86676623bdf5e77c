/*
 * Holds one page of daily routines plus a nullable next-page token, both read from snake_case JSON
 * keys.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

data class RoutinesResponse(
        @SerializedName("daily_routines") val dailyRoutines: List<Routine>,
        @SerializedName("next_page_token") val nextPageToken: String?
)
