/*
 * Assembles the application's startup list by resolving eight initializable dependencies and
 * passing them to EducationApplicationModule.provideStartupInitializables. The dependencies are
 * Firebase, logging, daemon, strict mode, Joda time, RxDogTag, WorkManager and version migrator.
 * Each is held as a provider and resolved only when get runs. The module method decides how they
 * become a List<StartupInitializable>. The list it returns is checked for null.
 */
package com.renlabex.education.android.ui.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

/**
 * The factory's type parameter is List<StartupInitializable>, so code that injects that list
 * receives whatever this factory returns.
 */
public final class EducationApplicationModule_ProvideStartupInitializablesFactory implements Factory<List<StartupInitializable>> {
  private final EducationApplicationModule module;

  /**
   * Each of the eight provider fields maps to one parameter of the module method, in the same
   * order as the constructor arguments.
   */
  private final Provider<FirebaseInitializable> firebaseInitializableProvider;

  private final Provider<LoggingInitializable> loggingInitializableProvider;

  private final Provider<DaemonInitializable> daemonInitializableProvider;

  private final Provider<StrictModeInitializable> strictModeInitializableProvider;

  private final Provider<JodaTimeInitializable> jodaTimeInitializableProvider;

  private final Provider<RxDogTagInitializable> rxDogTagInitializableProvider;

  private final Provider<WorkManagerInitializable> workManagerInitializableProvider;

  /**
   * The migrator initializable is resolved last in get, so any side effects of building it occur
   * after the other seven.
   */
  private final Provider<ApplicationVersionMigratorInitializable> applicationVersionMigratorInitializableProvider;

  /**
   * Stores the providers without calling them. Nothing is built until get, which keeps
   * construction of the factory cheap.
   */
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
    // Java evaluates these arguments left to right, so the initializables are built in field
    // order, Firebase first and migrator last. This is the order of their construction only. Their
    // order in the returned list is set by the module method. If any provider throws, the later
    // ones are never resolved and no list is returned.
    return provideStartupInitializables(module, firebaseInitializableProvider.get(), loggingInitializableProvider.get(), daemonInitializableProvider.get(), strictModeInitializableProvider.get(), jodaTimeInitializableProvider.get(), rxDogTagInitializableProvider.get(), workManagerInitializableProvider.get(), applicationVersionMigratorInitializableProvider.get());
  }

  /**
   * Each call returns a fresh factory holding the given providers. Changing the parameter list
   * here requires the same change in the constructor and in provideStartupInitializables.
   */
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
    return new EducationApplicationModule_ProvideStartupInitializablesFactory(module, firebaseInitializableProvider, loggingInitializableProvider, daemonInitializableProvider, strictModeInitializableProvider, jodaTimeInitializableProvider, rxDogTagInitializableProvider, workManagerInitializableProvider, applicationVersionMigratorInitializableProvider);
  }

  public static List<StartupInitializable> provideStartupInitializables(
      EducationApplicationModule instance, FirebaseInitializable firebaseInitializable,
      LoggingInitializable loggingInitializable, DaemonInitializable daemonInitializable,
      StrictModeInitializable strictModeInitializable,
      JodaTimeInitializable jodaTimeInitializable,
      RxDogTagInitializable rxDogTagInitializable,
      WorkManagerInitializable workManagerInitializable,
      ApplicationVersionMigratorInitializable applicationVersionMigratorInitializable) {
    // A null list from the module method becomes a NullPointerException, so EducationApplication
    // never receives a null startup list.
    return Preconditions.checkNotNullFromProvides(instance.provideStartupInitializables(firebaseInitializable, loggingInitializable, daemonInitializable, strictModeInitializable, jodaTimeInitializable, rxDogTagInitializable, workManagerInitializable, applicationVersionMigratorInitializable));
  }
}
