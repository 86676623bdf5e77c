/*
 * Reads a contributee from JSON, mapping the snake_case keys to camelCase properties; id keeps its
 * own name.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class DraftContributee(
    val id: String,
    @SerializedName("renlabex_id")
    val renlabexId: String,
    @SerializedName("display_name")
    val displayName: String,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
)
