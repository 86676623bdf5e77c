/*
 * Supplies the JodaTimeInitializable binding by calling
 * EducationApplicationModule.provideJodaTimeInitializable, which takes no dependencies. Every
 * get() calls the module again, so whether the same object comes back depends on the module or the
 * surrounding scope.
 */
package renlabex.ui.application;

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
    return provideJodaTimeInitializable(module);
  }

  public static EducationApplicationModule_ProvideJodaTimeInitializableFactory create(
      EducationApplicationModule module) {
    return new EducationApplicationModule_ProvideJodaTimeInitializableFactory(module);
  }

  public static JodaTimeInitializable provideJodaTimeInitializable(EducationApplicationModule instance) {
    // An exception is thrown here in place of returning a null from the module.
    return Preconditions.checkNotNullFromProvides(instance.provideJodaTimeInitializable());
  }
}
