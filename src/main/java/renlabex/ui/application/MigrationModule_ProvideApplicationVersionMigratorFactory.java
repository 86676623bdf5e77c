/*
 * Supplies the ApplicationVersionMigrator binding by resolving a Context and passing it to
 * MigrationModule.provideApplicationVersionMigrator. Each get() asks the context provider again
 * and hands the value to the static provide method, which throws if the module returns null. The
 * version-migrator initializable factory depends on this binding.
 */
package renlabex.ui.application;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.utility.migration.ApplicationVersionMigrator;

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
    // The Context is resolved before the module runs, so an error obtaining it stops the migrator
    // from being built.
    return provideApplicationVersionMigrator(module, contextProvider.get());
  }

  public static MigrationModule_ProvideApplicationVersionMigratorFactory create(
      MigrationModule module, Provider<Context> contextProvider) {
    return new MigrationModule_ProvideApplicationVersionMigratorFactory(module, contextProvider);
  }

  public static ApplicationVersionMigrator provideApplicationVersionMigrator(MigrationModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationVersionMigrator(context));
  }
}
