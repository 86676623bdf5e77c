/*
 * Lists medium kinds with their JSON names for Gson, decides which kinds get a thumbnail, and maps
 * a raw type string to a kind.
 */
package renlabex.data.service.media

import com.google.gson.annotations.SerializedName

import renlabex.utility.extension.camelToSnakeCase
import renlabex.utility.json.DefaultJSONValue

enum class MediumType {
    @SerializedName("image")
    Image,
    @SerializedName("story_pdf")
    StoryPdf,
    @SerializedName("video")
    Video,
    @SerializedName("document")
    Document,
    @SerializedName("audio")
    Audio,
    @SerializedName("sticker")
    Sticker,
    @DefaultJSONValue
    Unknown;

    val shouldShowThumbnail: Boolean
        get() = when (this) {
            Image, StoryPdf, Video, Sticker -> true
            Document, Audio -> false
            Unknown -> false
        }

    companion object {
        /**
         * Converts each constant's name with camelToSnakeCase and compares it with the given
         * string. The first match wins, and anything unmatched becomes Unknown.
         */
        fun fromMediaType(type: String): MediumType =
            values().find { it.name.camelToSnakeCase() == type } ?: Unknown
    }
}
