/*
 * Zip combiner for media preview streams: turns the zipped array into a list of uploading medium
 * previews through an unchecked cast.
 */
package com.renlabex.education.android.data.service.story.editor.save

import com.renlabex.common.android.data.service.media.UploadingMediumPreview
import io.reactivex.rxjava3.functions.Function

internal object MediaArrayToList : Function<Array<Any?>, List<UploadingMediumPreview>> {

  override fun apply(items: Array<Any?>): List<UploadingMediumPreview> = items.toList() as List<UploadingMediumPreview>
}
