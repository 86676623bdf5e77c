/*
 * Provides a UserListServiceFactory that sends each UserListType to one of three feature-specific
 * service factories. The factories arrive as Providers, so each is fetched with get() only when
 * create handles a type that needs it, not when this module builds the factory. Moment and story
 * types are wrapped in the matching MomentUsersServiceType or StoryUsersServiceType variant, while
 * channel recipients pass their channel descriptor straight through.
 */
package renlabex.data.service.user.list

import dagger.Module
import dagger.Provides

import javax.inject.Provider

import renlabex.data.service.feature.messages.showchannel.MessagesShowRecipientsService
import renlabex.data.service.moment.MomentUsersServiceType
import renlabex.data.service.moment.MomentsShowUsersService
import renlabex.data.service.story.show.StoriesShowUsersService
import renlabex.data.service.story.show.StoryUsersServiceType
import renlabex.data.service.user.grouped.GroupedCharacterService
import renlabex.ui.user.list.UserListType

@Module
class UserListServiceModule {

    /**
     * This binding has no scope annotation, so Dagger calls this method again and builds a new
     * factory object for each injection.
     */
    @Provides
    fun provideUserListServiceFactory(channelRecipientsFactoryProvider: Provider<MessagesShowRecipientsService.Factory>,
                                      storiesShowUserListServiceFactoryProvider: Provider<StoriesShowUsersService.Factory>,
                                      momentShowUserListServiceFactoryProvider: Provider<MomentsShowUsersService.Factory>): UserListServiceFactory {
        // The anonymous factory keeps no state beyond the three captured providers.
        return object : UserListServiceFactory {
            override fun create(type: UserListType): GroupedCharacterService {
                // The when is an expression with no else branch, so it must cover every
                // UserListType subtype. Adding a subtype breaks compilation until a branch is
                // added here.
                return when (type) {
                    is UserListType.MomentChildren -> momentShowUserListServiceFactoryProvider.get().create(MomentUsersServiceType.Children(type.momentDescriptor))
                    is UserListType.StoryChildren -> storiesShowUserListServiceFactoryProvider.get().create(StoryUsersServiceType.Children(type.storyDescriptor))
                    is UserListType.StoryLikes -> storiesShowUserListServiceFactoryProvider.get().create(StoryUsersServiceType.Likes(type.storyDescriptor))
                    is UserListType.StoryViewers -> storiesShowUserListServiceFactoryProvider.get().create(StoryUsersServiceType.Viewers(type.storyDescriptor))
                    is UserListType.ChannelRecipients -> channelRecipientsFactoryProvider.get().create(type.channelDescriptor)
                }
            }
        }
    }
}
