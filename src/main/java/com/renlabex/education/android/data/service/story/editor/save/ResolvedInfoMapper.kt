/*
 * Completes a parsed pending story request with the uploading media previews gathered for it,
 * copying the request's other fields into a resolved info.
 */
package com.renlabex.education.android.data.service.story.editor.save

import com.renlabex.common.android.data.service.media.UploadingMediumPreview
import io.reactivex.rxjava3.functions.Function

internal class ResolvedInfoMapper(private val info: PendingStoryRequestInfoParsed)
  : Function<List<UploadingMediumPreview>, PendingStoryRequestInfoResolved> {

  override fun apply(media: List<UploadingMediumPreview>): PendingStoryRequestInfoResolved {

    return info.let {
      // The parsed mediaUploads are not copied; the preview list takes their place, in the order
      // the uploads were zipped.
      PendingStoryRequestInfoResolved(
        it.story, it.user, it.saveStatus, it.saveSubmit, it.savedStoryStatus, it.children, it.learningTags, media
      )
    }
  }
}
