/*
 * Gson maps each API prompt here, filling displayName from the display_name key.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class PromptedResponse(
    val id: String,
    @SerializedName("display_name")
    val displayName: String,
    val value: String
)
