/*
 * Gson-mapped row with only a contributor's id and "display_name" field.
 */
package renlabex.data.service.user

import com.google.gson.annotations.SerializedName

data class ConcreteContributorPreviewRow(
    val id: String,
    @SerializedName("display_name") val displayName: String
)
