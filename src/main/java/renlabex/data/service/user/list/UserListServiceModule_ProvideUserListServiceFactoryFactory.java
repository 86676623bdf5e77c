/*
 * Supplies the UserListServiceFactory from UserListServiceModule, which receives three factory
 * providers: for the messages recipients service, the stories users service and the moments users
 * service. Unlike the other factories here, get() does not resolve its providers. It passes the
 * providers themselves, so the module decides when and whether each factory is built, and a
 * factory that is never requested is never created.
 */
package renlabex.data.service.user.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.service.feature.messages.showchannel.MessagesShowRecipientsService;
import renlabex.data.service.moment.MomentsShowUsersService;
import renlabex.data.service.story.show.StoriesShowUsersService;

public final class UserListServiceModule_ProvideUserListServiceFactoryFactory implements Factory<UserListServiceFactory> {
  private final UserListServiceModule module;

  private final Provider<MessagesShowRecipientsService.Factory> channelRecipientsFactoryProvider;

  private final Provider<StoriesShowUsersService.Factory> storiesShowUserListServiceFactoryProvider;

  private final Provider<MomentsShowUsersService.Factory> momentShowUserListServiceFactoryProvider;

  public UserListServiceModule_ProvideUserListServiceFactoryFactory(UserListServiceModule module,
      Provider<MessagesShowRecipientsService.Factory> channelRecipientsFactoryProvider,
      Provider<StoriesShowUsersService.Factory> storiesShowUserListServiceFactoryProvider,
      Provider<MomentsShowUsersService.Factory> momentShowUserListServiceFactoryProvider) {
    this.module = module;
    this.channelRecipientsFactoryProvider = channelRecipientsFactoryProvider;
    this.storiesShowUserListServiceFactoryProvider = storiesShowUserListServiceFactoryProvider;
    this.momentShowUserListServiceFactoryProvider = momentShowUserListServiceFactoryProvider;
  }

  @Override
  public UserListServiceFactory get() {
    // Passing providers rather than calling get() on them means no messages, stories or moments
    // factory is created here; a failure while building one surfaces only when the module or its
    // result asks for it.
    return provideUserListServiceFactory(module, channelRecipientsFactoryProvider, storiesShowUserListServiceFactoryProvider, momentShowUserListServiceFactoryProvider);
  }

  public static UserListServiceModule_ProvideUserListServiceFactoryFactory create(
      UserListServiceModule module,
      Provider<MessagesShowRecipientsService.Factory> channelRecipientsFactoryProvider,
      Provider<StoriesShowUsersService.Factory> storiesShowUserListServiceFactoryProvider,
      Provider<MomentsShowUsersService.Factory> momentShowUserListServiceFactoryProvider) {
    return new UserListServiceModule_ProvideUserListServiceFactoryFactory(module, channelRecipientsFactoryProvider, storiesShowUserListServiceFactoryProvider, momentShowUserListServiceFactoryProvider);
  }

  /**
   * The parameters are typed as javax.inject.Provider and the dagger.internal.Provider fields are
   * accepted for them, so any javax.inject.Provider can be supplied when this helper is called
   * directly.
   */
  public static UserListServiceFactory provideUserListServiceFactory(
      UserListServiceModule instance,
      javax.inject.Provider<MessagesShowRecipientsService.Factory> channelRecipientsFactoryProvider,
      javax.inject.Provider<StoriesShowUsersService.Factory> storiesShowUserListServiceFactoryProvider,
      javax.inject.Provider<MomentsShowUsersService.Factory> momentShowUserListServiceFactoryProvider) {
    // A null UserListServiceFactory from the module raises a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideUserListServiceFactory(channelRecipientsFactoryProvider, storiesShowUserListServiceFactoryProvider, momentShowUserListServiceFactoryProvider));
  }
}
