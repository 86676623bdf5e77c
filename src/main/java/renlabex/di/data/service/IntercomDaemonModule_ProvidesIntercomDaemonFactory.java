/*
 * Creates the Daemon bound by IntercomDaemonModule. get() fetches a Context, a UserService and a
 * UserExperienceService from their providers and passes them, with the module instance held since
 * construction, to providesIntercomDaemon. create only wraps the constructor, and the static
 * providesIntercomDaemon helper is the single route to the module, where a null return is turned
 * into a NullPointerException.
 */
package renlabex.di.data.service;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.service.Daemon;
import renlabex.data.service.user.UserService;
import renlabex.data.service.userexperience.UserExperienceService;

public final class IntercomDaemonModule_ProvidesIntercomDaemonFactory implements Factory<Daemon> {
  /**
   * Kept because providesIntercomDaemon is an instance method of the module, so the factory needs
   * an object to call it on.
   */
  private final IntercomDaemonModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<UserExperienceService> userExperienceServiceProvider;

  public IntercomDaemonModule_ProvidesIntercomDaemonFactory(IntercomDaemonModule module,
      Provider<Context> contextProvider, Provider<UserService> userServiceProvider,
      Provider<UserExperienceService> userExperienceServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userServiceProvider = userServiceProvider;
    this.userExperienceServiceProvider = userExperienceServiceProvider;
  }

  @Override
  public Daemon get() {
    // Each call resolves all three dependencies in parameter order and calls the module again;
    // this factory keeps no result.
    return providesIntercomDaemon(module, contextProvider.get(), userServiceProvider.get(), userExperienceServiceProvider.get());
  }

  public static IntercomDaemonModule_ProvidesIntercomDaemonFactory create(
      IntercomDaemonModule module, Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider,
      Provider<UserExperienceService> userExperienceServiceProvider) {
    return new IntercomDaemonModule_ProvidesIntercomDaemonFactory(module, contextProvider, userServiceProvider, userExperienceServiceProvider);
  }

  public static Daemon providesIntercomDaemon(IntercomDaemonModule instance, Context context,
      UserService userService, UserExperienceService userExperienceService) {
    return Preconditions.checkNotNullFromProvides(instance.providesIntercomDaemon(context, userService, userExperienceService));
  }
}
