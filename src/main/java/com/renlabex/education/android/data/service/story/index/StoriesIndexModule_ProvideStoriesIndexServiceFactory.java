/*
 * Supplies the StoriesIndexService, which StoriesIndexModule builds from a SessionService plus the
 * classroom members and classroom select services. get() resolves each provider and passes the
 * values, with the module, to the static method, which calls the module and rejects null. The two
 * service providers can be the members and select factories from this package, so getting an index
 * service can also run their module methods. Nothing is cached here.
 */
package com.renlabex.education.android.data.service.story.index;

import com.renlabex.common.android.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoriesIndexModule_ProvideStoriesIndexServiceFactory implements Factory<StoriesIndexService> {
  private final StoriesIndexModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<StoriesClassroomMembersService> classroomMembersServiceProvider;

  private final Provider<StoriesClassroomSelectService> classroomSelectServiceProvider;

  public StoriesIndexModule_ProvideStoriesIndexServiceFactory(StoriesIndexModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<StoriesClassroomMembersService> classroomMembersServiceProvider,
      Provider<StoriesClassroomSelectService> classroomSelectServiceProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.classroomMembersServiceProvider = classroomMembersServiceProvider;
    this.classroomSelectServiceProvider = classroomSelectServiceProvider;
  }

  @Override
  public StoriesIndexService get() {
    // Providers are called in parameter order, so a failure in the members service provider stops
    // the call before the select service is requested.
    return provideStoriesIndexService(module, sessionServiceProvider.get(), classroomMembersServiceProvider.get(), classroomSelectServiceProvider.get());
  }

  public static StoriesIndexModule_ProvideStoriesIndexServiceFactory create(
      StoriesIndexModule module, Provider<SessionService> sessionServiceProvider,
      Provider<StoriesClassroomMembersService> classroomMembersServiceProvider,
      Provider<StoriesClassroomSelectService> classroomSelectServiceProvider) {
    return new StoriesIndexModule_ProvideStoriesIndexServiceFactory(module, sessionServiceProvider, classroomMembersServiceProvider, classroomSelectServiceProvider);
  }

  public static StoriesIndexService provideStoriesIndexService(StoriesIndexModule instance,
      SessionService sessionService,
      StoriesClassroomMembersService classroomMembersService,
      StoriesClassroomSelectService classroomSelectService) {
    // checkNotNullFromProvides throws NullPointerException on a null result from the module.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesIndexService(sessionService, classroomMembersService, classroomSelectService));
  }
}
