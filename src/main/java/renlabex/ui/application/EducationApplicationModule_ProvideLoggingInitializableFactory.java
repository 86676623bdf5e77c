/*
 * Supplies the LoggingInitializable binding through
 * EducationApplicationModule.provideLoggingInitializable, a method without dependencies. Each
 * get() delegates to the static provide method, so any reuse of the returned object is decided by
 * the module or the scope, not by this factory.
 */
package renlabex.ui.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EducationApplicationModule_ProvideLoggingInitializableFactory implements Factory<LoggingInitializable> {
  private final EducationApplicationModule module;

  public EducationApplicationModule_ProvideLoggingInitializableFactory(
      EducationApplicationModule module) {
    this.module = module;
  }

  @Override
  public LoggingInitializable get() {
    return provideLoggingInitializable(module);
  }

  public static EducationApplicationModule_ProvideLoggingInitializableFactory create(
      EducationApplicationModule module) {
    return new EducationApplicationModule_ProvideLoggingInitializableFactory(module);
  }

  public static LoggingInitializable provideLoggingInitializable(EducationApplicationModule instance) {
    // A null result from the module becomes an exception here, never a returned value.
    return Preconditions.checkNotNullFromProvides(instance.provideLoggingInitializable());
  }
}
