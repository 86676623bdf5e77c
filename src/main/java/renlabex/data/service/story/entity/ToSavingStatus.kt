/*
 * Wraps a save context into the Saving status; deriveStoryStatus applies it for every remaining
 * save status.
 */
package renlabex.data.service.story.entity

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.preview.StoryPreviewSaveContext
import renlabex.data.service.preview.StoryPreviewStatus

internal object ToSavingStatus :
        Function<StoryPreviewSaveContext, StoryPreviewStatus> {
    override fun apply(it: StoryPreviewSaveContext): StoryPreviewStatus = StoryPreviewStatus.Saving(it)
}
