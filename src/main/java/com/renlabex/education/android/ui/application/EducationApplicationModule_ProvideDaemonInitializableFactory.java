/*
 * Produces the DaemonInitializable from EducationApplicationModule, handing it a provider of the
 * set of Daemon bindings rather than the set itself. The set is therefore not built when this
 * factory runs.
 */
package com.renlabex.education.android.ui.application;

import com.renlabex.common.android.data.service.Daemon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class EducationApplicationModule_ProvideDaemonInitializableFactory implements Factory<DaemonInitializable> {
  private final EducationApplicationModule module;

  private final Provider<Set<Daemon>> daemonsProvider;

  public EducationApplicationModule_ProvideDaemonInitializableFactory(
      EducationApplicationModule module, Provider<Set<Daemon>> daemonsProvider) {
    this.module = module;
    this.daemonsProvider = daemonsProvider;
  }

  @Override
  public DaemonInitializable get() {
    // Passes daemonsProvider itself, not daemonsProvider.get(), so no Daemon is created here. The
    // set is built only when the module's result calls get on it.
    return provideDaemonInitializable(module, daemonsProvider);
  }

  public static EducationApplicationModule_ProvideDaemonInitializableFactory create(
      EducationApplicationModule module, Provider<Set<Daemon>> daemonsProvider) {
    return new EducationApplicationModule_ProvideDaemonInitializableFactory(module, daemonsProvider);
  }

  public static DaemonInitializable provideDaemonInitializable(EducationApplicationModule instance,
      Provider<Set<Daemon>> daemonsProvider) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideDaemonInitializable(daemonsProvider));
  }
}
