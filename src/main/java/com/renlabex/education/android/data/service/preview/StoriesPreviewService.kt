/*
 * Defines a preview-index service over story descriptors that is bound to one
 * StoriesPreviewContext. It exposes educator and checkpoint sub-services, reactive streams for
 * interactive detail, deletion progress and per-story previews, and actions to delete or retry
 * stories; instances come from the nested Factory, keyed by context.
 */
package com.renlabex.education.android.data.service.preview

import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.feature.checkpoints.stories.shareddrafts.StoriesPreviewIndexCheckpointService
import com.renlabex.education.android.data.service.storieseducator.previewindex.StoriesPreviewIndexEducatorService

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

interface StoriesPreviewService : PreviewIndexService<StoryDescriptor> {

  /* Service data */

  val previewContext: StoriesPreviewContext
  val educatorService: StoriesPreviewIndexEducatorService
  val checkpointService: StoriesPreviewIndexCheckpointService
  /**
   * Wrapped in Optional because RxJava 3 observables cannot emit null.
   */
  val interactiveDetailObservable: Observable<Optional<StoriesIndexInteractiveDetail>>
  val deletionWorkingObservable: Observable<Boolean>

  /* 'Preview' subobservables  */

  fun storyPreviewObservable(descriptor: StoryDescriptor): Observable<StoryPreview?>

  /* Actions */

  fun deleteStories(descriptors: List<StoryDescriptor>): Completable
  /**
   * Returns nothing, so its outcome is not reported to the caller.
   */
  fun retryErrorStory(descriptor: StoryDescriptor)

  interface Factory {
    // As an operator, this can be called as factory[context].
    operator fun get(context: StoriesPreviewContext): StoriesPreviewService
  }

}
