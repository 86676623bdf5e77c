/*
 * Turns each StoryPreviewRequestInfo in a list into a ConcreteStoryPreview, keeping order and
 * size, for use as an RxJava mapping step.
 */
package com.renlabex.education.android.data.service.story.entity

import com.renlabex.education.android.data.service.preview.StoryPreview
import io.reactivex.rxjava3.functions.Function

internal class PreviewsConverter(
  private val activeUserId: String,
  private val showSelfIfAuthor: Boolean
) : Function<List<StoryPreviewRequestInfo>, List<StoryPreview>> {
  /**
   * Every preview in one call gets the same activeUserId and showSelfIfAuthor flag.
   */
  override fun apply(
    previews: List<StoryPreviewRequestInfo>
  ): List<StoryPreview> =
      previews.map { info ->
        ConcreteStoryPreview(info.story, info.user, info.draftCommentsCount, activeUserId, showSelfIfAuthor)
      }
}
