/*
 * Supplies the CrashReporter built by FirebaseModule.provideCrashReporter(). The factory stores
 * only the module and asks it again on every get(), with no caching of its own.
 */
package renlabex.di.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import renlabex.utility.reporting.CrashReporter;

public final class FirebaseModule_ProvideCrashReporterFactory implements Factory<CrashReporter> {
  private final FirebaseModule module;

  public FirebaseModule_ProvideCrashReporterFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public CrashReporter get() {
    return provideCrashReporter(module);
  }

  public static FirebaseModule_ProvideCrashReporterFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvideCrashReporterFactory(module);
  }

  public static CrashReporter provideCrashReporter(FirebaseModule instance) {
    // Throws if the module returns null, so classes injected with a CrashReporter can call it
    // without null checks.
    return Preconditions.checkNotNullFromProvides(instance.provideCrashReporter());
  }
}
