/*
 * Provides the WorkManagerInitializable by resolving an androidx WorkManager and passing it to
 * EducationApplicationModule. The module's result is checked for null and returned.
 */
package com.renlabex.education.android.ui.application;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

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
    // WorkManager is resolved on every get, before the module method runs. Whether the same
    // WorkManager comes back depends on that binding in the graph.
    return provideWorkManagerInitializable(module, workManagerProvider.get());
  }

  public static EducationApplicationModule_ProvideWorkManagerInitializableFactory create(
      EducationApplicationModule module, Provider<WorkManager> workManagerProvider) {
    return new EducationApplicationModule_ProvideWorkManagerInitializableFactory(module, workManagerProvider);
  }

  public static WorkManagerInitializable provideWorkManagerInitializable(
      EducationApplicationModule instance, WorkManager workManager) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideWorkManagerInitializable(workManager));
  }
}
