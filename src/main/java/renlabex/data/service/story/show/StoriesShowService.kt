/*
 * Defines the per-story screen service. It exposes the story detail, comments and likes services,
 * media upload, audio recording and deletion, and a factory builds it from a story descriptor.
 */
package renlabex.data.service.story.show

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.WorkService
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptorConvertible
import renlabex.data.service.media.AudioRecordingService
import renlabex.data.service.media.MediaUploadService
import renlabex.data.service.story.entity.StoryDetail
import renlabex.data.service.story.show.comments.StoriesShowCommentsService

interface StoriesShowService : FeatureScopedServiceType, WorkService, StoryDescriptorConvertible {
  /**
   * Wrapped in Optional because RxJava streams cannot emit null, so an absent detail can still be
   * signalled as a value.
   */
  val storyDetailObservable: Observable<Optional<StoryDetail>>
  val commentsService: StoriesShowCommentsService
  val likesService: StoriesShowLikesService

  val mediaUploadServiceObservable: Observable<MediaUploadService>
  val audioRecordingService: AudioRecordingService

  val storyDeletionWorkingObservable: Observable<Boolean>

  fun retrySaveStory()

  /**
   * Captures the result of deleting a story.
   */
  fun deleteStory(): Completable

  /**
   * The module implements this by building a Normal-behaviour service with per-story comments and
   * likes services.
   */
  interface Factory {
    fun create(storyDescriptor: StoryDescriptor): StoriesShowService
  }
}
