/*
 * Obtains the LoggingInitializable from EducationApplicationModule. The provider method takes no
 * arguments, so the factory keeps only the module instance.
 */
package com.renlabex.education.android.ui.application;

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
    // Nothing is cached here, so the module method runs again on each get.
    return provideLoggingInitializable(module);
  }

  public static EducationApplicationModule_ProvideLoggingInitializableFactory create(
      EducationApplicationModule module) {
    return new EducationApplicationModule_ProvideLoggingInitializableFactory(module);
  }

  public static LoggingInitializable provideLoggingInitializable(EducationApplicationModule instance) {
    // Throws NullPointerException if provideLoggingInitializable returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLoggingInitializable());
  }
}
