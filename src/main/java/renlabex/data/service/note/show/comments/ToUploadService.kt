/*
 * Pulls the media upload service out of an education session so later steps in a session stream
 * can reach it.
 */
package renlabex.data.service.note.show.comments

import renlabex.data.service.media.MediaUploadServiceInternal
import renlabex.data.session.EducationSession

private object ToUploadService : io.reactivex.rxjava3.functions.Function<EducationSession, MediaUploadServiceInternal> {

  override fun apply(it: EducationSession): MediaUploadServiceInternal =
    it.uploadService

}
