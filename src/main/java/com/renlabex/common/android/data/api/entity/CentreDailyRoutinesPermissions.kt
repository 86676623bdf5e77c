/*
 * Holds daily-routine flags plus a list of types that can be created, with snake_case JSON keys
 * mapped through SerializedName.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

data class CentreDailyRoutinesPermissions(
    val create: Boolean?,
    @SerializedName("create_types")
    val createTypes: List<String>?,
    val available: Boolean?,
    @SerializedName("child_collections")
    val childCollections: Boolean?
) {
    companion object {
        /**
         * Returns a new instance with every flag set to false and createTypes as an empty list
         * rather than null.
         */
        fun getDefault(): CentreDailyRoutinesPermissions {
            return CentreDailyRoutinesPermissions(
                false,
                listOf(),
                false,
                false
            )
        }
    }
}
