/*
 * Lists the kinds of upload and maps each one to its matching MediumType.
 */
package com.renlabex.common.android.data.service.media

enum class MediaUploadType {
    Image,
    Video,
    Document,
    Audio,
    ;

    val mediumType: MediumType get() = when (this) {
        Image -> MediumType.Image
        Video -> MediumType.Video
        Document -> MediumType.Document
        Audio -> MediumType.Audio
    }
}
