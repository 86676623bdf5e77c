/*
 * Dagger factory that hands out the CrashReporter from FirebaseModule.provideCrashReporter. Each
 * get call asks the module again, and a null result throws instead of being injected.
 */
package com.renlabex.education.android.di.data;

import com.renlabex.common.android.utility.reporting.CrashReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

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

  /**
   * Static form of get that takes the module explicitly, so it can be called without a factory
   * instance.
   */
  public static CrashReporter provideCrashReporter(FirebaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCrashReporter());
  }
}
