/*
 * Returns the StrictModeInitializable built by EducationApplicationModule's no-argument provider
 * method. The factory's only state is the module.
 */
package com.renlabex.education.android.ui.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EducationApplicationModule_ProvideStrictModeInitializableFactory implements Factory<StrictModeInitializable> {
  private final EducationApplicationModule module;

  public EducationApplicationModule_ProvideStrictModeInitializableFactory(
      EducationApplicationModule module) {
    this.module = module;
  }

  @Override
  public StrictModeInitializable get() {
    // No caching: the module method runs again on each get.
    return provideStrictModeInitializable(module);
  }

  public static EducationApplicationModule_ProvideStrictModeInitializableFactory create(
      EducationApplicationModule module) {
    return new EducationApplicationModule_ProvideStrictModeInitializableFactory(module);
  }

  public static StrictModeInitializable provideStrictModeInitializable(
      EducationApplicationModule instance) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideStrictModeInitializable());
  }
}
