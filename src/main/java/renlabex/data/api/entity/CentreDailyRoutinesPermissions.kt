/*
 * Daily-routine permissions from JSON, including which create types are allowed; every field is
 * nullable.
 */
package renlabex.data.api.entity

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
         * Each access returns a new instance that grants nothing: all flags false and no types.
         */
        val default get() = CentreDailyRoutinesPermissions(
            false,
            emptyList(),
            false,
            false
        )
    }
}
