/*
 * Maps a media upload to its id, typed as a nullable Long.
 */
package com.renlabex.common.android.data.service.media

import io.reactivex.rxjava3.functions.Function
import mediaUpload.data.MediaUpload

private object UploadIdOf : Function<MediaUpload, Long?> {
    override fun apply(it: MediaUpload): Long? {
        return it.id
    }
}
