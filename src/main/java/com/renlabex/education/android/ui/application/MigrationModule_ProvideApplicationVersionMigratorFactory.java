/*
 * Builds an ApplicationVersionMigrator by resolving a Context and passing it to
 * MigrationModule.provideApplicationVersionMigrator. The non-null result is returned on each get.
 */
package com.renlabex.education.android.ui.application;

import android.content.Context;

import com.renlabex.common.android.utility.migration.ApplicationVersionMigrator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MigrationModule_ProvideApplicationVersionMigratorFactory implements Factory<ApplicationVersionMigrator> {
  private final MigrationModule module;

  private final Provider<Context> contextProvider;

  public MigrationModule_ProvideApplicationVersionMigratorFactory(MigrationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ApplicationVersionMigrator get() {
    // The Context is resolved before the module method runs. A failure in the Context provider
    // therefore surfaces here, before any migrator exists.
    return provideApplicationVersionMigrator(module, contextProvider.get());
  }

  public static MigrationModule_ProvideApplicationVersionMigratorFactory create(
      MigrationModule module, Provider<Context> contextProvider) {
    return new MigrationModule_ProvideApplicationVersionMigratorFactory(module, contextProvider);
  }

  public static ApplicationVersionMigrator provideApplicationVersionMigrator(MigrationModule instance,
      Context context) {
    // Throws NullPointerException if the module method returns null, so dependents always get a
    // migrator.
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationVersionMigrator(context));
  }
}
