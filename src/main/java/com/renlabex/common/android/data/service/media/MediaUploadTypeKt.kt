package com.renlabex.common.android.data.service.media

import com.renlabex.common.android.data.service.file.TemporaryFileLifetimeScope

/**
 * Only the four uploadable kinds convert; StoryPdf, Sticker and Unknown throw
 * UnsupportedOperationException.
 */
val MediumType.mediaUploadType: MediaUploadType
    get() = when (this) {
        MediumType.Image -> MediaUploadType.Image
        MediumType.Video -> MediaUploadType.Video
        MediumType.Document -> MediaUploadType.Document
        MediumType.Audio -> MediaUploadType.Audio
        else -> throw UnsupportedOperationException("Unsupported conversion from $this to MediaUploadType")
    }

/**
 * Exhaustive over MediaUploadLifetime, so adding a lifetime forces a choice of temporary file
 * scope here.
 */
val MediaUploadLifetime.temporaryFileLifetime: TemporaryFileLifetimeScope
    get() = when (this) {
        // Long uploads keep the temporary file for the whole session
        MediaUploadLifetime.Long -> TemporaryFileLifetimeScope.Session
        // Short uploads keep it until the next app launch
        MediaUploadLifetime.Short -> TemporaryFileLifetimeScope.NextAppLaunch
    }
