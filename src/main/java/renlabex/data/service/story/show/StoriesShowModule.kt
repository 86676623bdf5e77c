/*
 * Dagger module that supplies factories for the story screen services. Each factory captures
 * shared dependencies and builds a new implementation on every create call. The show service
 * factory uses the injected comments and likes factories, so each story gets its own comments and
 * likes services built from the same descriptor.
 */
package renlabex.data.service.story.show

import android.content.Context
import com.google.gson.Gson
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Scheduler
import renlabex.data.html.HtmlParser
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.media.AudioRecordingService
import renlabex.data.service.story.show.comments.StoriesShowCommentsServiceImpl
import renlabex.data.service.story.show.comments.StoriesShowCommentsServiceInternal
import renlabex.data.service.user.UserService
import renlabex.data.session.SessionService

@dagger.Module
class StoriesShowModule {

  @Provides
  @Suppress("MaxLineLength")
  fun provideStoriesShowServiceFactory(
    sessionService: SessionService,
    commentsServiceFactory: StoriesShowCommentsServiceInternal.Factory,
    likesServiceFactory: StoriesShowLikesService.Factory,
    audioRecordingService: AudioRecordingService,
    @ApplicationContext context: Context,
    htmlParser: HtmlParser,
    gson: Gson,
    backgroundScheduler: Scheduler
  ): StoriesShowService.Factory = object : StoriesShowService.Factory {
    // Always uses Normal behaviour, so requestCommentsCount is null for services built here; this
    // module never chooses ChildMode.
    override fun create(storyDescriptor: StoryDescriptor): StoriesShowService = StoriesShowServiceImpl(
        storyDescriptor = storyDescriptor,
        behaviour = StoriesShowServiceImpl.Behaviour.Normal,
        sessionService = sessionService,
        commentsService = commentsServiceFactory.create(storyDescriptor),
        likesService = likesServiceFactory.create(storyDescriptor),
        audioRecordingService = audioRecordingService,
        context = context,
        htmlParser = htmlParser,
        gson = gson,
        backgroundScheduler = backgroundScheduler
    )
  }

  @Provides
  fun provideStoriesShowCommentsService(
    sessionService: SessionService,
    userService: UserService,
    backgroundScheduler: Scheduler
  ): StoriesShowCommentsServiceInternal.Factory = object : StoriesShowCommentsServiceInternal.Factory {
    // Each call builds a new comments service for one story; the show service factory above calls
    // this once per story service it creates.
    override fun create(storyDescriptor: StoryDescriptor): StoriesShowCommentsServiceInternal {
      return StoriesShowCommentsServiceImpl(
          storyDescriptor = storyDescriptor,
          sessionService = sessionService,
          userService = userService,
          backgroundScheduler = backgroundScheduler
      )
    }
  }

  @Provides
  fun provideStoriesShowUsersServiceFactory(
    sessionService: SessionService,
    backgroundScheduler: Scheduler
  ): StoriesShowUsersService.Factory = object : StoriesShowUsersService.Factory {
    // Keyed by a service type rather than a story descriptor, unlike the other factories here;
    // each call still builds a new instance that shares the session service and scheduler.
    override fun create(type: StoryUsersServiceType): StoriesShowUsersService {
      return StoriesShowUsersServiceImpl(
          serviceType = type,
          sessionService = sessionService,
          backgroundScheduler = backgroundScheduler
      )
    }
  }

  @Provides
  fun provideStoriesShowLikesServiceFactory(
    sessionService: SessionService,
    backgroundScheduler: Scheduler
  ): StoriesShowLikesService.Factory = object : StoriesShowLikesService.Factory {
    // Each call returns a separate likes service with its own relay, so two services for the same
    // story send and write likes independently.
    override fun create(storyDescriptor: StoryDescriptor): StoriesShowLikesService {
      return StoriesShowLikesServiceImpl(
          storyDescriptor = storyDescriptor,
          sessionService = sessionService,
          backgroundScheduler = backgroundScheduler
      )
    }
  }
}
