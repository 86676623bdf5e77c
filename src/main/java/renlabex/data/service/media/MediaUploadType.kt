/*
 * Converts between upload types and medium types in both directions, and maps an upload lifetime
 * to a temporary file scope.
 */
package renlabex.data.service.media

import renlabex.data.service.file.TemporaryFileLifetimeScope

enum class MediaUploadType {
    Image, Video, Document, Audio;

    val mediumType: MediumType
        get() = when (this) {
            Image -> MediumType.Image
            Video -> MediumType.Video
            Document -> MediumType.Document
            Audio -> MediumType.Audio
        }
}

/**
 * Only the four upload kinds convert; any other MediumType throws UnsupportedOperationException.
 */
val MediumType.mediaUploadType: MediaUploadType
    get() = when (this) {
        MediumType.Image -> MediaUploadType.Image
        MediumType.Video -> MediaUploadType.Video
        MediumType.Document -> MediaUploadType.Document
        MediumType.Audio -> MediaUploadType.Audio
        else -> throw UnsupportedOperationException(
            "Unsupported conversion from $this to MediaUploadType"
        )
    }

/**
 * Long uploads use the Session scope and Short uploads use NextAppLaunch.
 */
val MediaUploadLifetime.temporaryFileLifetime: TemporaryFileLifetimeScope
    get() = when (this) {
        MediaUploadLifetime.Long -> TemporaryFileLifetimeScope.Session
        MediaUploadLifetime.Short -> TemporaryFileLifetimeScope.NextAppLaunch
    }
