/*
 * Maps an education session to its internal media upload service, so a session stream can be used
 * to reach upload operations.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.data.service.media.MediaUploadServiceInternal
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.functions.Function

private object UploadServiceSelector :
    Function<EducationSession, MediaUploadServiceInternal> {
    override fun apply(t: EducationSession): MediaUploadServiceInternal = t.uploadService
}
