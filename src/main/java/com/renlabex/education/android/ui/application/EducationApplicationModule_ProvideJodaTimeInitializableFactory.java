/*
 * Returns the JodaTimeInitializable that EducationApplicationModule builds. The module method
 * takes no arguments, so the factory holds nothing but the module.
 */
package com.renlabex.education.android.ui.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EducationApplicationModule_ProvideJodaTimeInitializableFactory implements Factory<JodaTimeInitializable> {
  private final EducationApplicationModule module;

  public EducationApplicationModule_ProvideJodaTimeInitializableFactory(
      EducationApplicationModule module) {
    this.module = module;
  }

  @Override
  public JodaTimeInitializable get() {
    // Calls the module method on every get with no caching, so the number of instances depends
    // entirely on the module.
    return provideJodaTimeInitializable(module);
  }

  public static EducationApplicationModule_ProvideJodaTimeInitializableFactory create(
      EducationApplicationModule module) {
    return new EducationApplicationModule_ProvideJodaTimeInitializableFactory(module);
  }

  public static JodaTimeInitializable provideJodaTimeInitializable(
      EducationApplicationModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideJodaTimeInitializable());
  }
}
