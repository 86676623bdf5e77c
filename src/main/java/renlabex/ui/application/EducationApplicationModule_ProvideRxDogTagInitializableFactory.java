/*
 * Supplies the RxDogTagInitializable binding by calling
 * EducationApplicationModule.provideRxDogTagInitializable, which needs no other binding. get()
 * goes through the static provide method every time, and this factory keeps no cached instance, so
 * reuse depends on the module or the scope.
 */
package renlabex.ui.application;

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
    return provideRxDogTagInitializable(module);
  }

  public static EducationApplicationModule_ProvideRxDogTagInitializableFactory create(
      EducationApplicationModule module) {
    return new EducationApplicationModule_ProvideRxDogTagInitializableFactory(module);
  }

  public static RxDogTagInitializable provideRxDogTagInitializable(EducationApplicationModule instance) {
    // If the module returns null, this throws instead of passing the null on.
    return Preconditions.checkNotNullFromProvides(instance.provideRxDogTagInitializable());
  }
}
