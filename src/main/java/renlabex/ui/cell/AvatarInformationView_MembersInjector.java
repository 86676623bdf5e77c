/*
 * Sets the viewDefaults field of an existing AvatarInformationView. injectMembers fetches one
 * ViewDefaults from the held provider and passes it to the static setter, which assigns the field.
 */
package renlabex.ui.cell;

import dagger.MembersInjector;
import dagger.internal.Provider;

import renlabex.ui.ViewDefaults;

public final class AvatarInformationView_MembersInjector implements MembersInjector<AvatarInformationView> {
  private final Provider<ViewDefaults> viewDefaultsProvider;

  public AvatarInformationView_MembersInjector(Provider<ViewDefaults> viewDefaultsProvider) {
    this.viewDefaultsProvider = viewDefaultsProvider;
  }

  public static MembersInjector<AvatarInformationView> create(
      Provider<ViewDefaults> viewDefaultsProvider) {
    return new AvatarInformationView_MembersInjector(viewDefaultsProvider);
  }

  @Override
  public void injectMembers(AvatarInformationView instance) {
    // The provider is queried on each injection, so a repeat injection may replace the field.
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  public static void injectViewDefaults(AvatarInformationView instance,
      ViewDefaults viewDefaults) {
    // Direct field write; a null argument is stored as given.
    instance.viewDefaults = viewDefaults;
  }
}
