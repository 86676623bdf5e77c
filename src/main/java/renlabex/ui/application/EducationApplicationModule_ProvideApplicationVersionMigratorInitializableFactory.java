/*
 * Supplies the ApplicationVersionMigratorInitializable binding by passing an
 * ApplicationVersionMigrator to
 * EducationApplicationModule.provideApplicationVersionMigratorInitializable. Each get() asks the
 * migrator provider for a value and hands it, with the module, to the static provide method, which
 * throws rather than return null. The constructor and create() only store their arguments, so
 * nothing is resolved until get() runs.
 */
package renlabex.ui.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.utility.migration.ApplicationVersionMigrator;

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
    // Whether this returns a new migrator or a shared one depends on the provider's scope; a
    // failure while building it stops here, before the module method is entered.
    return provideApplicationVersionMigratorInitializable(module, versionMigratorProvider.get());
  }

  public static EducationApplicationModule_ProvideApplicationVersionMigratorInitializableFactory create(
      EducationApplicationModule module,
      Provider<ApplicationVersionMigrator> versionMigratorProvider) {
    return new EducationApplicationModule_ProvideApplicationVersionMigratorInitializableFactory(module, versionMigratorProvider);
  }

  public static ApplicationVersionMigratorInitializable provideApplicationVersionMigratorInitializable(
      EducationApplicationModule instance, ApplicationVersionMigrator versionMigrator) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationVersionMigratorInitializable(versionMigrator));
  }
}
