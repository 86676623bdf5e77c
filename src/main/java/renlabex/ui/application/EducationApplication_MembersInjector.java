/*
 * Injects EducationApplication by storing a provider of its startup initializable list in the
 * startupInitializablesProvider field. injectMembers forwards to the static injector, which
 * assigns the provider itself instead of a resolved list, so injection builds no list and asks for
 * none of its initializables.
 */
package renlabex.ui.application;

import dagger.MembersInjector;
import dagger.internal.Provider;

import java.util.List;

public final class EducationApplication_MembersInjector implements MembersInjector<EducationApplication> {
  private final Provider<List<StartupInitializable>> startupInitializablesProvider;

  public EducationApplication_MembersInjector(
      Provider<List<StartupInitializable>> startupInitializablesProvider) {
    this.startupInitializablesProvider = startupInitializablesProvider;
  }

  public static MembersInjector<EducationApplication> create(
      Provider<List<StartupInitializable>> startupInitializablesProvider) {
    return new EducationApplication_MembersInjector(startupInitializablesProvider);
  }

  @Override
  public void injectMembers(EducationApplication instance) {
    injectStartupInitializablesProvider(instance, startupInitializablesProvider);
  }

  public static void injectStartupInitializablesProvider(EducationApplication instance,
      javax.inject.Provider<List<StartupInitializable>> startupInitializablesProvider) {
    // Each call overwrites the field. The assignment compiles only because the field is visible
    // inside this package.
    instance.startupInitializablesProvider = startupInitializablesProvider;
  }
}
