/*
 * Lists story publication states with their Gson wire names; Unknown is marked as the default
 * value.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.utility.JsonUtils
import com.renlabex.common.android.utility.extension.camelToSnakeCase

enum class StoryStatus {
    @SerializedName("pending_approval") PendingApproval,
    @SerializedName("published") Published,
    @SerializedName("draft") Draft,
    @JsonUtils.DefaultValue Unknown;

    companion object {
        /**
         * Matches the input against each entry name after camelToSnakeCase; if nothing matches,
         * the result is Unknown.
         */
        fun fromString(string: String): StoryStatus = entries.firstOrNull {
            it.name.camelToSnakeCase() == string
        } ?: Unknown
    }
}
