/*
 * Exposes the module's provideViewDefaults result as a Factory<ViewDefaults>. get() delegates to
 * the static provideViewDefaults, which calls the held module and throws if it returns null.
 */
package renlabex.ui.base;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import renlabex.ui.ViewDefaults;

public final class EducationViewDefaultsModule_ProvideViewDefaultsFactory implements Factory<ViewDefaults> {
  private final EducationViewDefaultsModule module;

  public EducationViewDefaultsModule_ProvideViewDefaultsFactory(
      EducationViewDefaultsModule module) {
    this.module = module;
  }

  @Override
  public ViewDefaults get() {
    // Nothing is cached here; each call reaches the module again.
    return provideViewDefaults(module);
  }

  /**
   * Each call builds a new factory that holds the given module.
   */
  public static EducationViewDefaultsModule_ProvideViewDefaultsFactory create(
      EducationViewDefaultsModule module) {
    return new EducationViewDefaultsModule_ProvideViewDefaultsFactory(module);
  }

  public static ViewDefaults provideViewDefaults(EducationViewDefaultsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewDefaults());
  }
}
