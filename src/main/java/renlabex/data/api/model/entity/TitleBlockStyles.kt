/*
 * Holds nullable font and alignment settings, mapped from snake_case JSON keys through Gson's
 * SerializedName; createDefault and forceBolding both yield bold weight.
 */
package renlabex.data.api.model.entity

import com.google.gson.annotations.SerializedName

data class TitleBlockStyles(
    @SerializedName("font_family") val fontFamily: List<String>? = null,
    @SerializedName("font_style") val fontStyle: String? = null,
    @SerializedName("font_weight") val fontWeight: String? = null,
    @SerializedName("font_color") val fontColor: String? = null,
    @SerializedName("text_align") val textAlign: String? = null
) {

    /**
     * Returns a copy with weight "700" and every other style kept; the receiver is unchanged.
     */
    fun forceBolding() = copy(fontWeight = "700")

    companion object {

        fun createDefault() = TitleBlockStyles(fontWeight = "700")
    }
}
