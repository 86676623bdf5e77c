/*
 * Supplies the RxDogTagInitializable by calling a no-argument method on
 * EducationApplicationModule. The module is the factory's only state.
 */
package com.renlabex.education.android.ui.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EducationApplicationModule_ProvideRxDogTagInitializableFactory implements Factory<RxDogTagInitializable> {
  private final EducationApplicationModule module;

  public EducationApplicationModule_ProvideRxDogTagInitializableFactory(
      EducationApplicationModule module) {
    this.module = module;
  }

  @Override
  public RxDogTagInitializable get() {
    // Each get calls the module method again; this factory keeps no earlier result.
    return provideRxDogTagInitializable(module);
  }

  public static EducationApplicationModule_ProvideRxDogTagInitializableFactory create(
      EducationApplicationModule module) {
    return new EducationApplicationModule_ProvideRxDogTagInitializableFactory(module);
  }

  public static RxDogTagInitializable provideRxDogTagInitializable(
      EducationApplicationModule instance) {
    // A null result from the module triggers a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideRxDogTagInitializable());
  }
}
