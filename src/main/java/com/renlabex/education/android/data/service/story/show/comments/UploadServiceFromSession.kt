/*
 * Stateless Rx Function that takes an EducationSession and returns its MediaUploadServiceInternal,
 * so a session stream can be mapped to upload work.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.data.service.media.MediaUploadServiceInternal
import com.renlabex.education.android.data.session.EducationSession

import io.reactivex.rxjava3.functions.Function

internal object UploadServiceFromSession : Function<EducationSession, MediaUploadServiceInternal> {

    override fun apply(it: EducationSession): MediaUploadServiceInternal {
        return it.uploadService
    }
}
