/*
 * Supplies Dagger bindings for factories that build the story show services at runtime, since each
 * instance needs a StoryDescriptor or StoryUsersServiceType that only the caller has. The
 * show-service factory depends on the comments-service factory and calls it inside create, so
 * every show service it builds gets a fresh comments service for the same descriptor. Shared
 * dependencies such as the session service and background scheduler are captured once when a
 * factory is provided and reused by every instance it creates.
 */
package com.renlabex.education.android.data.service.story.show

import android.content.Context

import com.google.gson.Gson
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.data.service.media.AudioRecordingService
import com.renlabex.common.android.data.service.user.UserService
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.story.show.comments.StoriesShowCommentsServiceImpl
import com.renlabex.education.android.data.service.story.show.comments.StoriesShowCommentsServiceInternal

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Scheduler

@Module
class StoriesShowModule {

  @Provides
  fun provideStoriesShowServiceFactory(
    sessionService: SessionService,
    commentsServiceFactory: StoriesShowCommentsServiceInternal.Factory,
    audioRecordingService: AudioRecordingService,
    @ApplicationContext context: Context,
    htmlParser: HtmlParser,
    gson: Gson,
    backgroundScheduler: Scheduler,
  ): StoriesShowService.Factory {
    return object : StoriesShowService.Factory {
      override fun create(storyDescriptor: StoryDescriptor): StoriesShowService {
        // Behaviour is fixed to Normal here, whose requestCommentsCount is null, unlike
        // ChildMode's 100.
        return StoriesShowServiceImpl(
          storyDescriptor,
          StoriesShowServiceImpl.Behaviour.Normal,
          sessionService,
          commentsServiceFactory.create(storyDescriptor),
          audioRecordingService,
          context,
          htmlParser,
          gson,
          backgroundScheduler,
        )
      }
    }
  }

  @Provides
  fun provideStoriesShowCommentsService(
    sessionService: SessionService,
    userService: UserService,
    backgroundScheduler: Scheduler,
  ): StoriesShowCommentsServiceInternal.Factory {
    // The internal type is what StoriesShowServiceImpl takes, which lets the show service hand the
    // first comments page from its own story load to the comments service.
    return object : StoriesShowCommentsServiceInternal.Factory {
      override fun create(storyDescriptor: StoryDescriptor): StoriesShowCommentsServiceInternal {
        return StoriesShowCommentsServiceImpl(storyDescriptor, sessionService, userService, backgroundScheduler)
      }
    }
  }

  @Provides
  fun provideStoriesShowUsersServiceFactory(
    sessionService: SessionService,
    backgroundScheduler: Scheduler,
  ): StoriesShowUsersService.Factory {
    return object : StoriesShowUsersService.Factory {
      /**
       * Each call builds a new users service for the given type; nothing is cached between calls.
       */
      override fun create(type: StoryUsersServiceType): StoriesShowUsersService {
        return StoriesShowUsersServiceImpl(
          type = type,
          sessionService = sessionService,
          backgroundScheduler = backgroundScheduler,
        )
      }
    }
  }
}
