/*
 * Turns a can-publish flag into a save context, true giving Publish and false Submit;
 * deriveSaveContext applies it to the author's publish permission.
 */
package renlabex.data.service.story.entity

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.preview.StoryPreviewSaveContext

internal object PublishOrSubmitMapper :
        Function<Boolean, StoryPreviewSaveContext> {
    override fun apply(it: Boolean): StoryPreviewSaveContext {
        return when {
            it -> StoryPreviewSaveContext.Publish
            else -> StoryPreviewSaveContext.Submit
        }
    }
}
