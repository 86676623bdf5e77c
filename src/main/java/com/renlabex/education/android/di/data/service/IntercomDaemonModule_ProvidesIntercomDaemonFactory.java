/*
 * Supplies a Daemon to the dependency graph by delegating to
 * IntercomDaemonModule.providesIntercomDaemon. The factory holds the module and three providers.
 * On each get it resolves a Context, a UserService and a UserExperienceService in that order and
 * passes them to the module. The result is checked for null before it is returned.
 */
package com.renlabex.education.android.di.data.service;

import android.content.Context;

import com.renlabex.common.android.data.service.Daemon;
import com.renlabex.common.android.data.service.user.UserService;
import com.renlabex.common.android.data.service.userexperience.UserExperienceService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Nothing is cached here, so each get call resolves the three providers again and calls the module
 * method again.
 */
public final class IntercomDaemonModule_ProvidesIntercomDaemonFactory implements Factory<Daemon> {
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
    // The arguments are evaluated left to right, so the Context provider is resolved first and the
    // UserExperienceService provider last.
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
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null Daemon.
    return Preconditions.checkNotNullFromProvides(instance.providesIntercomDaemon(context, userService, userExperienceService));
  }
}
