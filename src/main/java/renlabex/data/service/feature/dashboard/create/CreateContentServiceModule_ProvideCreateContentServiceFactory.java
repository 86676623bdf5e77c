/*
 * Supplies a CreateContentService to Dagger by delegating to CreateContentServiceModule. get()
 * pulls a SessionService from its provider and hands both to the static
 * provideCreateContentService, which calls the module and rejects a null result.
 */
package renlabex.data.service.feature.dashboard.create;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.session.SessionService;

public final class CreateContentServiceModule_ProvideCreateContentServiceFactory implements Factory<CreateContentService> {
  /**
   * Module instance whose provideCreateContentService builds the service; the same instance is
   * reused by every get().
   */
  private final CreateContentServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  public CreateContentServiceModule_ProvideCreateContentServiceFactory(
          CreateContentServiceModule module, Provider<SessionService> sessionServiceProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
  }

  @Override
  public CreateContentService get() {
    // Nothing is cached, so each call reaches the session provider and the module method again.
    return provideCreateContentService(module, sessionServiceProvider.get());
  }

  public static CreateContentServiceModule_ProvideCreateContentServiceFactory create(
          CreateContentServiceModule module, Provider<SessionService> sessionServiceProvider) {
    return new CreateContentServiceModule_ProvideCreateContentServiceFactory(
              module, sessionServiceProvider);
  }

  public static CreateContentService provideCreateContentService(
          CreateContentServiceModule instance, SessionService sessionService) {
    // A null from the module throws NullPointerException here, before it reaches an injection
    // site.
    return Preconditions.checkNotNullFromProvides(instance.provideCreateContentService(sessionService));
  }
}
