/*
 * Supplies a Dagger binding for UserListServiceFactory whose create method maps each UserListType
 * case to a service built by one of three injected factories. Channel recipients go to the
 * messages factory. The likes, viewers and children story cases share the stories factory, each
 * wrapped in a different StoryUsersServiceType. Moment children use the moments factory.
 */
package com.renlabex.education.android.data.service.user.list

import com.renlabex.common.android.data.service.user.grouped.GroupedCharacterService
import com.renlabex.education.android.data.service.feature.messages.showchannel.MessagesShowRecipientsService
import com.renlabex.education.android.data.service.moment.MomentUsersServiceType
import com.renlabex.education.android.data.service.moment.MomentsShowUsersService
import com.renlabex.education.android.data.service.story.show.StoriesShowUsersService
import com.renlabex.education.android.data.service.story.show.StoryUsersServiceType
import com.renlabex.education.android.ui.user.list.UserListType
import dagger.Module
import dagger.Provides
import javax.inject.Provider

@Module
class UserListServiceModule {

  /**
   * Takes Provider wrappers rather than the factories themselves, so a factory is fetched only
   * when create needs it, and get is called again on every create call.
   */
  @Provides
  fun provideUserListServiceFactory(
      channelRecipientsFactoryProvider: Provider<MessagesShowRecipientsService.Factory>,
      storiesShowUserListServiceFactoryProvider: Provider<StoriesShowUsersService.Factory>,
      momentShowUserListServiceFactoryProvider: Provider<MomentsShowUsersService.Factory>
  ): UserListServiceFactory {
    return object : UserListServiceFactory {
      override fun create(type: UserListType): GroupedCharacterService {
        // With no else branch, this when must cover every UserListType subtype, so a new subtype
        // needs a branch here before the code compiles.
        return when (type) {
          is UserListType.ChannelRecipients -> channelRecipientsFactoryProvider.get()
              .create(type.channelDescriptor)
          is UserListType.StoryLikes -> storiesShowUserListServiceFactoryProvider.get()
              .create(StoryUsersServiceType.Likes(type.storyDescriptor))
          is UserListType.StoryViewers -> storiesShowUserListServiceFactoryProvider.get()
              .create(StoryUsersServiceType.Viewers(type.storyDescriptor))
          is UserListType.StoryChildren -> storiesShowUserListServiceFactoryProvider.get()
              .create(StoryUsersServiceType.Children(type.storyDescriptor))
          is UserListType.MomentChildren -> momentShowUserListServiceFactoryProvider.get()
              .create(MomentUsersServiceType.Children(type.momentDescriptor))
        }
      }
    }
  }
}
