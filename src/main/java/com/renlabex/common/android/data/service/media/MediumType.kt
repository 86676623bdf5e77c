package com.renlabex.common.android.data.service.media

import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.utility.JsonUtils
import com.renlabex.common.android.utility.extension.camelToSnakeCase

/**
 * Serialized names are snake_case and must stay in step with fromMediaType's name conversion.
 */
enum class MediumType {
    @SerializedName("image") Image,
    @SerializedName("story_pdf") StoryPdf,
    @SerializedName("video") Video,
    @SerializedName("document") Document,
    @SerializedName("audio") Audio,
    @SerializedName("sticker") Sticker,

    /**
     * Unrecognised values from JSON decode to Unknown rather than failing.
     */
    @JsonUtils.DefaultValue
    Unknown,
    ;

    /**
     * Document, audio and unknown media show no thumbnail.
     */
    val shouldShowThumbnail: Boolean
        get() = when (this) {
            Image, StoryPdf, Video, Sticker -> true
            Document, Audio, Unknown -> false
        }

    companion object {
        /**
         * Should use {@link #mediaUploadType} instead to return the proper media type {@link MediaUploadType}.
         * Can still use this method if there is no differentiations between media uploads.
         */
        fun fromMediaType(type: String) = MediumType.values().firstOrNull {
            // Compares the snake_case form of each name, so "story_pdf" matches StoryPdf; no match
            // gives Unknown.
            it.name.camelToSnakeCase() == type
        } ?: MediumType.Unknown
    }

}
