/*
 * Supplies ViewDefaults to the Dagger graph from EducationViewDefaultsModule.provideViewDefaults,
 * which takes no dependencies. For that reason get() only passes the held module to the static
 * provideViewDefaults method.
 */
package com.renlabex.education.android.ui.base;

import com.renlabex.common.android.ui.ViewDefaults;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EducationViewDefaultsModule_ProvideViewDefaultsFactory implements Factory<ViewDefaults> {
  private final EducationViewDefaultsModule module;

  public EducationViewDefaultsModule_ProvideViewDefaultsFactory(
      EducationViewDefaultsModule module) {
    this.module = module;
  }

  @Override
  public ViewDefaults get() {
    return provideViewDefaults(module);
  }

  public static EducationViewDefaultsModule_ProvideViewDefaultsFactory create(
      EducationViewDefaultsModule module) {
    return new EducationViewDefaultsModule_ProvideViewDefaultsFactory(module);
  }

  public static ViewDefaults provideViewDefaults(EducationViewDefaultsModule instance) {
    // Throws instead of returning null if the module method yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideViewDefaults());
  }
}
