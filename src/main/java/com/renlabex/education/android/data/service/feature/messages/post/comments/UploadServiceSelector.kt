/*
 * Extracts the MediaUploadServiceInternal from an EducationSession so an Rx chain over sessions
 * can reach media uploads.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.data.service.media.MediaUploadServiceInternal
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.functions.Function

internal object UploadServiceSelector : Function<EducationSession, MediaUploadServiceInternal> {
    override fun apply(it: EducationSession): MediaUploadServiceInternal = it.uploadService
}
