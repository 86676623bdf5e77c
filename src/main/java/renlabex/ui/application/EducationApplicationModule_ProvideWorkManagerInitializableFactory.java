/*
 * Supplies the WorkManagerInitializable binding by resolving a WorkManager and passing it to
 * EducationApplicationModule.provideWorkManagerInitializable. Each get() asks the WorkManager
 * provider again and hands the value to the static provide method, which throws if the module
 * returns null. The constructor and create() only store their arguments.
 */
package renlabex.ui.application;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class EducationApplicationModule_ProvideWorkManagerInitializableFactory implements Factory<WorkManagerInitializable> {
  private final EducationApplicationModule module;

  private final Provider<WorkManager> workManagerProvider;

  public EducationApplicationModule_ProvideWorkManagerInitializableFactory(
      EducationApplicationModule module, Provider<WorkManager> workManagerProvider) {
    this.module = module;
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public WorkManagerInitializable get() {
    // The WorkManager is resolved first; an error building it surfaces here and the module method
    // is never called.
    return provideWorkManagerInitializable(module, workManagerProvider.get());
  }

  public static EducationApplicationModule_ProvideWorkManagerInitializableFactory create(
      EducationApplicationModule module, Provider<WorkManager> workManagerProvider) {
    return new EducationApplicationModule_ProvideWorkManagerInitializableFactory(module, workManagerProvider);
  }

  public static WorkManagerInitializable provideWorkManagerInitializable(
      EducationApplicationModule instance, WorkManager workManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideWorkManagerInitializable(workManager));
  }
}
