/*
 * Wraps a save context into the Error status; deriveStoryStatus applies it for Error and
 * ErrorMissingMedia.
 */
package renlabex.data.service.story.entity

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.preview.StoryPreviewSaveContext
import renlabex.data.service.preview.StoryPreviewStatus

internal object ToErrorStatus :
        Function<StoryPreviewSaveContext, StoryPreviewStatus> {
    override fun apply(it: StoryPreviewSaveContext): StoryPreviewStatus = StoryPreviewStatus.Error(it)
}
