/*
 * Injects an EducationApplication by setting its startupInitializablesProvider field. It sets a
 * provider of the startup list, not the list itself. The list and everything it depends on are
 * built only when the application calls get on that provider.
 */
package com.renlabex.education.android.ui.application;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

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
    // Only this one member is injected, so injectMembers does nothing beyond the assignment below.
    injectStartupInitializablesProvider(instance, startupInitializablesProvider);
  }

  public static void injectStartupInitializablesProvider(EducationApplication instance,
      Provider<List<StartupInitializable>> startupInitializablesProvider) {
    // Direct assignment means the field must be visible from this package. Storing the provider
    // instead of its value delays construction of all startup initializables until the application
    // asks for them.
    instance.startupInitializablesProvider = startupInitializablesProvider;
  }
}
