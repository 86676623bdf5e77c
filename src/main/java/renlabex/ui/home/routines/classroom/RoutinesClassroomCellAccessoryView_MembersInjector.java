/*
 * Fills the viewDefaults field of a RoutinesClassroomCellAccessoryView. injectMembers asks the
 * stored provider for a value and hands it to the static injectViewDefaults, which assigns the
 * field directly.
 */
package renlabex.ui.home.routines.classroom;

import dagger.MembersInjector;
import dagger.internal.Provider;

import renlabex.ui.ViewDefaults;

public final class RoutinesClassroomCellAccessoryView_MembersInjector implements MembersInjector<RoutinesClassroomCellAccessoryView> {
  private final Provider<ViewDefaults> viewDefaultsProvider;

  public RoutinesClassroomCellAccessoryView_MembersInjector(
      Provider<ViewDefaults> viewDefaultsProvider) {
    this.viewDefaultsProvider = viewDefaultsProvider;
  }

  public static MembersInjector<RoutinesClassroomCellAccessoryView> create(
      Provider<ViewDefaults> viewDefaultsProvider) {
    return new RoutinesClassroomCellAccessoryView_MembersInjector(viewDefaultsProvider);
  }

  @Override
  public void injectMembers(RoutinesClassroomCellAccessoryView instance) {
    // The provider is asked again on each call, so whether views share one ViewDefaults depends on
    // how it is bound.
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  public static void injectViewDefaults(RoutinesClassroomCellAccessoryView instance,
      ViewDefaults viewDefaults) {
    // This is a direct field write, so viewDefaults in RoutinesClassroomCellAccessoryView must be
    // visible to this class within the package.
    instance.viewDefaults = viewDefaults;
  }
}
