/*
 * Projects an editor service onto its content service as an RxJava Function object, so a stream of
 * StoriesEditorService values can be mapped to content services.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService
import io.reactivex.rxjava3.functions.Function

object ContentServiceMapper : Function<StoriesEditorService, StoriesEditorContentService> {

  override fun apply(it: StoriesEditorService): StoriesEditorContentService {
    return it.contentService
  }
}
