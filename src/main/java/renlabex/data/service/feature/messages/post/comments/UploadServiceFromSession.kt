/*
 * Rx function that takes the internal media upload service out of an EducationSession.
 */
package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.media.MediaUploadServiceInternal
import renlabex.data.session.EducationSession

internal val UploadServiceFromSession =
        Function<EducationSession, MediaUploadServiceInternal> { it.uploadService }
