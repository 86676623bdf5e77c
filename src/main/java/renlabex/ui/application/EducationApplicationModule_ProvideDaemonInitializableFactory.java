/*
 * Supplies the DaemonInitializable binding by calling
 * EducationApplicationModule.provideDaemonInitializable and throwing if it returns null. Most
 * factories here resolve their dependencies first, but this one forwards the Set<Daemon> provider
 * itself, so the module's result decides when the set is built.
 */
package renlabex.ui.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Set;

import renlabex.data.service.Daemon;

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
    // daemonsProvider is passed unresolved, so this call never asks it for the set; it is accepted
    // where a javax.inject.Provider is expected.
    return provideDaemonInitializable(module, daemonsProvider);
  }

  public static EducationApplicationModule_ProvideDaemonInitializableFactory create(
      EducationApplicationModule module, Provider<Set<Daemon>> daemonsProvider) {
    return new EducationApplicationModule_ProvideDaemonInitializableFactory(module, daemonsProvider);
  }

  public static DaemonInitializable provideDaemonInitializable(EducationApplicationModule instance,
      javax.inject.Provider<Set<Daemon>> daemonsProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideDaemonInitializable(daemonsProvider));
  }
}
