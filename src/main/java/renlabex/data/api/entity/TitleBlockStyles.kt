/*
 * Title styling read from snake_case JSON keys, with every field nullable; fontWeight falls back
 * to "700" only when a Kotlin caller omits it.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class TitleBlockStyles(
    @SerializedName("font_family") val fontFamily: List<String>? = null,
    @SerializedName("font_style") val fontStyle: String? = null,
    @SerializedName("font_weight") val fontWeight: String? = "700",
    @SerializedName("font_color") val fontColor: String? = null,
    @SerializedName("text_align") val textAlign: String? = null
) {

    /**
     * Builds a new instance on each access, copying every field but pinning fontWeight to "700",
     * even if it was null.
     */
    val forceBolding: TitleBlockStyles
        get() = TitleBlockStyles(
            fontFamily = this.fontFamily,
            fontStyle = this.fontStyle,
            fontWeight = "700",
            fontColor = this.fontColor,
            textAlign = this.textAlign
        )

}
