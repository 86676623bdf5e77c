/*
 * Wraps an ApplicationVersionMigrator into an ApplicationVersionMigratorInitializable through
 * EducationApplicationModule. The factory keeps the module and a migrator provider. Each get
 * resolves the migrator and passes it to the module method, and that method's result is checked
 * for null.
 */
package com.renlabex.education.android.ui.application;

import com.renlabex.common.android.utility.migration.ApplicationVersionMigrator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The migrator is resolved anew on each get. Whether it is the same object every time depends on
 * how the graph scopes that binding.
 */
public final class EducationApplicationModule_ProvideApplicationVersionMigratorInitializableFactory implements Factory<ApplicationVersionMigratorInitializable> {
  private final EducationApplicationModule module;

  private final Provider<ApplicationVersionMigrator> versionMigratorProvider;

  public EducationApplicationModule_ProvideApplicationVersionMigratorInitializableFactory(
      EducationApplicationModule module,
      Provider<ApplicationVersionMigrator> versionMigratorProvider) {
    this.module = module;
    this.versionMigratorProvider = versionMigratorProvider;
  }

  @Override
  public ApplicationVersionMigratorInitializable get() {
    // The migrator must be resolved before the module method runs, because the method takes the
    // migrator instance rather than its provider.
    return provideApplicationVersionMigratorInitializable(module, versionMigratorProvider.get());
  }

  public static EducationApplicationModule_ProvideApplicationVersionMigratorInitializableFactory create(
      EducationApplicationModule module,
      Provider<ApplicationVersionMigrator> versionMigratorProvider) {
    return new EducationApplicationModule_ProvideApplicationVersionMigratorInitializableFactory(module, versionMigratorProvider);
  }

  public static ApplicationVersionMigratorInitializable provideApplicationVersionMigratorInitializable(
      EducationApplicationModule instance, ApplicationVersionMigrator versionMigrator) {
    // checkNotNullFromProvides turns a null from the module method into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationVersionMigratorInitializable(versionMigrator));
  }
}
