/*
 * Declares the contract for viewing one story: a stream of its detail, its comments and audio
 * services, the current media upload service, deletion progress, and actions to retry a failed
 * save or delete the story. Each instance is bound to the single StoryDescriptor given to the
 * Factory, while lifecycle, working and error members come from the inherited interfaces.
 */
package com.renlabex.education.android.data.service.story.show

import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptorConvertible
import com.renlabex.common.android.data.service.media.AudioRecordingService
import com.renlabex.common.android.data.service.media.MediaUploadService
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.story.entity.StoryDetail
import com.renlabex.education.android.data.service.story.show.comments.StoriesShowCommentsService

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

interface StoriesShowService : FeatureScopedServiceType, WorkService, StoryDescriptorConvertible {

  val storyDetailObservable: Observable<Optional<StoryDetail>>

  val commentsService: StoriesShowCommentsService
  val audioRecordingService: AudioRecordingService
  val mediaUploadServiceObservable: Observable<MediaUploadService>

  /**
   * True while a deleteStory call is in progress.
   */
  val storyDeletionWorkingObservable: Observable<Boolean>

  fun retrySaveStory()

  fun deleteStory(): Completable

  interface Factory {
    fun create(storyDescriptor: StoryDescriptor): StoriesShowService
  }
}
