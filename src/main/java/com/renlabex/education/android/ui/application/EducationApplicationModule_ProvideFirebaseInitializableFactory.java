/*
 * Creates the FirebaseInitializable by resolving a SessionService and passing it to
 * EducationApplicationModule. The non-null result of that module method is returned on each get.
 */
package com.renlabex.education.android.ui.application;

import com.renlabex.common.android.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EducationApplicationModule_ProvideFirebaseInitializableFactory implements Factory<FirebaseInitializable> {
  private final EducationApplicationModule module;

  private final Provider<SessionService> sessionServiceProvider;

  public EducationApplicationModule_ProvideFirebaseInitializableFactory(
      EducationApplicationModule module, Provider<SessionService> sessionServiceProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
  }

  @Override
  public FirebaseInitializable get() {
    // The SessionService is resolved eagerly on every get, before the module method runs. Any cost
    // or failure in building it therefore happens here.
    return provideFirebaseInitializable(module, sessionServiceProvider.get());
  }

  public static EducationApplicationModule_ProvideFirebaseInitializableFactory create(
      EducationApplicationModule module, Provider<SessionService> sessionServiceProvider) {
    return new EducationApplicationModule_ProvideFirebaseInitializableFactory(module, sessionServiceProvider);
  }

  public static FirebaseInitializable provideFirebaseInitializable(
      EducationApplicationModule instance, SessionService sessionService) {
    // A null from provideFirebaseInitializable is rejected with a NullPointerException rather than
    // passed on to the startup list.
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseInitializable(sessionService));
  }
}
