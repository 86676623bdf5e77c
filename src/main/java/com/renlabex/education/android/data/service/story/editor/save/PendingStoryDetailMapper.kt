/*
 * Finds, in a list of pending story records, the first whose descriptor equals the one given at
 * construction. It passes that record's detail, or null when nothing matches, to toOptional.
 */
package com.renlabex.education.android.data.service.story.editor.save

import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.story.entity.StoryDetail

private class PendingStoryDetailMapper(
  private val descriptor: StoryDescriptor
) : io.reactivex.rxjava3.functions.Function<
  List<RawPendingStoryInformation>, Optional<StoryDetail>
  > {

  override fun apply(stories: List<RawPendingStoryInformation>) = stories
    .firstOrNull { it.storyDescriptor == descriptor }
    ?.detail
    .toOptional()
}
