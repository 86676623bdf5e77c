/*
 * Story lifecycle states, read from JSON by their serialized names, with Unknown as the fallback.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName
import renlabex.utility.extension.camelToSnakeCase
import renlabex.utility.json.DefaultJSONValue

enum class StoryStatus {
    @SerializedName("pending_approval")
    PendingApproval,
    @SerializedName("published")
    Published,
    @SerializedName("draft")
    Draft,
    @DefaultJSONValue
    Unknown;

    companion object {
        /**
         * Compares the string with each entry name after camelToSnakeCase; any unmatched string
         * returns Unknown instead of throwing.
         */
        fun fromString(string: String): StoryStatus = entries.firstOrNull { it.name.camelToSnakeCase() == string } ?: Unknown
    }
}
