/*
 * Supplies a CreateContentService by passing the session service from its provider to the module's
 * provideCreateContentService; unlike the other service factories here it takes no scheduler.
 * get() resolves the provider each time it runs, and the static method rejects a null result with
 * a NullPointerException.
 */
package com.renlabex.education.android.data.service.feature.dashboard.create;

import com.renlabex.common.android.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CreateContentServiceModule_ProvideCreateContentServiceFactory implements Factory<CreateContentService> {
  private final CreateContentServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  public CreateContentServiceModule_ProvideCreateContentServiceFactory(
      CreateContentServiceModule module, Provider<SessionService> sessionServiceProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
  }

  /**
   * The module is invoked on every call; this class keeps no built service.
   */
  @Override
  public CreateContentService get() {
    return provideCreateContentService(module, sessionServiceProvider.get());
  }

  public static CreateContentServiceModule_ProvideCreateContentServiceFactory create(
      CreateContentServiceModule module, Provider<SessionService> sessionServiceProvider) {
    return new CreateContentServiceModule_ProvideCreateContentServiceFactory(module, sessionServiceProvider);
  }

  public static CreateContentService provideCreateContentService(
      CreateContentServiceModule module, SessionService sessionService) {
    return Preconditions.checkNotNullFromProvides(module.provideCreateContentService(sessionService));
  }
}
