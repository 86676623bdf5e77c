/*
 * Wraps a save context into the Completed status; deriveStoryStatus applies it when the save
 * status is Complete.
 */
package renlabex.data.service.story.entity

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.preview.StoryPreviewSaveContext
import renlabex.data.service.preview.StoryPreviewStatus

internal object ToCompletedStatus :
        Function<StoryPreviewSaveContext, StoryPreviewStatus> {
    override fun apply(it: StoryPreviewSaveContext): StoryPreviewStatus = StoryPreviewStatus.Completed(it)
}
