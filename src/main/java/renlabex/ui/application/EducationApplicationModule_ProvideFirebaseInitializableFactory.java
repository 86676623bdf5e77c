/*
 * Supplies the FirebaseInitializable binding by resolving a SessionService and passing it to
 * EducationApplicationModule.provideFirebaseInitializable. Each get() asks the session provider
 * again, and the static provide method throws if the module returns null. The constructor and
 * create() only store the module and the provider, so nothing is resolved before get().
 */
package renlabex.ui.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.session.SessionService;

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
    // The SessionService is resolved before the module method is entered, so an error building it
    // surfaces here and no initializable is created.
    return provideFirebaseInitializable(module, sessionServiceProvider.get());
  }

  public static EducationApplicationModule_ProvideFirebaseInitializableFactory create(
      EducationApplicationModule module, Provider<SessionService> sessionServiceProvider) {
    return new EducationApplicationModule_ProvideFirebaseInitializableFactory(module, sessionServiceProvider);
  }

  public static FirebaseInitializable provideFirebaseInitializable(EducationApplicationModule instance,
      SessionService sessionService) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseInitializable(sessionService));
  }
}
