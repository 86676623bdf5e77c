/*
 * Builds the List<StartupInitializable> binding from eight separate initializables by handing them
 * to EducationApplicationModule.provideStartupInitializables. Each get() resolves every provider
 * in a fixed order: Firebase, logging, daemon, strict mode, Joda-Time, RxDogTag, WorkManager, then
 * version migrator, and only then calls the module. The module alone decides which items go into
 * the list and in what order; this factory only rejects a null list. The
 * List<StartupInitializable> type matches the one EducationApplication_MembersInjector injects as
 * a provider.
 */
package renlabex.ui.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;

public final class EducationApplicationModule_ProvideStartupInitializablesFactory implements Factory<List<StartupInitializable>> {
  private final EducationApplicationModule module;

  /**
   * Each startup step has its own provider, stored here but not resolved until get().
   */
  private final Provider<FirebaseInitializable> firebaseInitializableProvider;

  private final Provider<LoggingInitializable> loggingInitializableProvider;

  private final Provider<DaemonInitializable> daemonInitializableProvider;

  private final Provider<StrictModeInitializable> strictModeInitializableProvider;

  private final Provider<JodaTimeInitializable> jodaTimeInitializableProvider;

  private final Provider<RxDogTagInitializable> rxDogTagInitializableProvider;

  private final Provider<WorkManagerInitializable> workManagerInitializableProvider;

  private final Provider<ApplicationVersionMigratorInitializable> applicationVersionMigratorInitializableProvider;

  public EducationApplicationModule_ProvideStartupInitializablesFactory(
      EducationApplicationModule module,
      Provider<FirebaseInitializable> firebaseInitializableProvider,
      Provider<LoggingInitializable> loggingInitializableProvider,
      Provider<DaemonInitializable> daemonInitializableProvider,
      Provider<StrictModeInitializable> strictModeInitializableProvider,
      Provider<JodaTimeInitializable> jodaTimeInitializableProvider,
      Provider<RxDogTagInitializable> rxDogTagInitializableProvider,
      Provider<WorkManagerInitializable> workManagerInitializableProvider,
      Provider<ApplicationVersionMigratorInitializable> applicationVersionMigratorInitializableProvider) {
    this.module = module;
    this.firebaseInitializableProvider = firebaseInitializableProvider;
    this.loggingInitializableProvider = loggingInitializableProvider;
    this.daemonInitializableProvider = daemonInitializableProvider;
    this.strictModeInitializableProvider = strictModeInitializableProvider;
    this.jodaTimeInitializableProvider = jodaTimeInitializableProvider;
    this.rxDogTagInitializableProvider = rxDogTagInitializableProvider;
    this.workManagerInitializableProvider = workManagerInitializableProvider;
    this.applicationVersionMigratorInitializableProvider = applicationVersionMigratorInitializableProvider;
  }

  @Override
  public List<StartupInitializable> get() {
    // Java evaluates these arguments left to right, so the providers are asked in declaration
    // order; if one throws, the later ones are never asked and no list is built. Every call
    // resolves all eight again, since this class caches nothing.
    return provideStartupInitializables(module, firebaseInitializableProvider.get(), loggingInitializableProvider.get(), daemonInitializableProvider.get(), strictModeInitializableProvider.get(), jodaTimeInitializableProvider.get(), rxDogTagInitializableProvider.get(), workManagerInitializableProvider.get(), applicationVersionMigratorInitializableProvider.get());
  }

  public static EducationApplicationModule_ProvideStartupInitializablesFactory create(
      EducationApplicationModule module,
      Provider<FirebaseInitializable> firebaseInitializableProvider,
      Provider<LoggingInitializable> loggingInitializableProvider,
      Provider<DaemonInitializable> daemonInitializableProvider,
      Provider<StrictModeInitializable> strictModeInitializableProvider,
      Provider<JodaTimeInitializable> jodaTimeInitializableProvider,
      Provider<RxDogTagInitializable> rxDogTagInitializableProvider,
      Provider<WorkManagerInitializable> workManagerInitializableProvider,
      Provider<ApplicationVersionMigratorInitializable> applicationVersionMigratorInitializableProvider) {
    // The arguments must follow the constructor's parameter order; because each provider has a
    // distinct type argument, swapping two of them fails to compile.
    return new EducationApplicationModule_ProvideStartupInitializablesFactory(module, firebaseInitializableProvider, loggingInitializableProvider, daemonInitializableProvider, strictModeInitializableProvider, jodaTimeInitializableProvider, rxDogTagInitializableProvider, workManagerInitializableProvider, applicationVersionMigratorInitializableProvider);
  }

  public static List<StartupInitializable> provideStartupInitializables(
      EducationApplicationModule instance, FirebaseInitializable firebaseInitializable,
      LoggingInitializable loggingInitializable, DaemonInitializable daemonInitializable,
      StrictModeInitializable strictModeInitializable, JodaTimeInitializable jodaTimeInitializable,
      RxDogTagInitializable rxDogTagInitializable,
      WorkManagerInitializable workManagerInitializable,
      ApplicationVersionMigratorInitializable applicationVersionMigratorInitializable) {
    // The module receives built initializables rather than providers, so all eight exist before
    // the list does, and a null list from the module becomes an exception here.
    return Preconditions.checkNotNullFromProvides(instance.provideStartupInitializables(firebaseInitializable, loggingInitializable, daemonInitializable, strictModeInitializable, jodaTimeInitializable, rxDogTagInitializable, workManagerInitializable, applicationVersionMigratorInitializable));
  }
}
