/*
 * Maps an education session to its internal media upload service, so a session stream can be
 * mapped to that service.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.media.MediaUploadServiceInternal
import renlabex.data.session.EducationSession

internal object GetUploadService : Function<EducationSession, MediaUploadServiceInternal> {
  override fun apply(session: EducationSession): MediaUploadServiceInternal = session.uploadService
}
