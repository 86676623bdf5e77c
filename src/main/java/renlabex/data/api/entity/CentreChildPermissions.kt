/*
 * Holds child id lists read from snake_case JSON keys, with an all-empty default.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class CentreChildPermissions(
    @SerializedName("unconsented_ids")
    val unconsentedIds: List<String>?,

    @SerializedName("disallow_group_stories_ids")
    val disallowGroupStoriesIds: List<String>?
) {
    companion object {
        /**
         * A getter, so each access builds a new instance with empty lists.
         */
        val default get() = CentreChildPermissions(
            emptyList(),
            emptyList()
        )
    }
}
