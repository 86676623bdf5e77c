/*
 * Supplies the StrictModeInitializable binding by calling
 * EducationApplicationModule.provideStrictModeInitializable, which has no dependencies. Each get()
 * runs the static provide method again, so whether callers share one object is decided by the
 * module or the scope, not here.
 */
package renlabex.ui.application;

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
    return provideStrictModeInitializable(module);
  }

  public static EducationApplicationModule_ProvideStrictModeInitializableFactory create(
      EducationApplicationModule module) {
    return new EducationApplicationModule_ProvideStrictModeInitializableFactory(module);
  }

  public static StrictModeInitializable provideStrictModeInitializable(
      EducationApplicationModule instance) {
    // Converts a null result from the module into an exception, so callers of get() never see
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideStrictModeInitializable());
  }
}
