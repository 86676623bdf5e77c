/*
 * Extends the generic preview index for story descriptors with the context the index was built
 * for, its checkpoint and educator helpers, bulk deletion with a progress flag, and per-story
 * retry and preview streams.
 */
package renlabex.data.service.preview

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

import renlabex.data.service.feature.checkpoints.stories.shareddrafts.StoriesPreviewIndexCheckpointService
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.storieseducator.previewindex.StoriesPreviewIndexEducatorService

interface StoriesPreviewService : PreviewIndexService<StoryDescriptor> {
    val previewContext: StoriesPreviewContext

    val checkpointService: StoriesPreviewIndexCheckpointService

    val educatorService: StoriesPreviewIndexEducatorService

    val deletionWorkingObservable: Observable<Boolean>
    fun deleteStories(descriptors: List<StoryDescriptor>): Completable
    fun retryErrorStory(descriptor: StoryDescriptor)

    fun storyPreviewObservable(descriptor: StoryDescriptor): Observable<StoryPreview>

    interface Factory {
        // Obtained through the singleton factory bound in the module, which routes creation
        // through createOrResolve with this context as the key.
        fun get(context: StoriesPreviewContext): StoriesPreviewService
    }
}
