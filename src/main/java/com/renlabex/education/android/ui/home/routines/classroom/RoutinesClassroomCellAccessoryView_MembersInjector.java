/*
 * Fills the viewDefaults field of a RoutinesClassroomCellAccessoryView from a ViewDefaults
 * provider. The constructor or create stores the provider. Each injectMembers call takes one value
 * from it and passes it to injectViewDefaults, which assigns the field directly. That direct
 * assignment only compiles while the field is not private.
 */
package com.renlabex.education.android.ui.home.routines.classroom;

import com.renlabex.common.android.ui.ViewDefaults;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoutinesClassroomCellAccessoryView_MembersInjector implements MembersInjector<RoutinesClassroomCellAccessoryView> {
  /**
   * The provider is held rather than a value, so each injection asks it again.
   */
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
    // Whether separate views share one ViewDefaults depends on what the provider returns, because
    // get runs once per injected view.
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  public static void injectViewDefaults(RoutinesClassroomCellAccessoryView instance,
      ViewDefaults viewDefaults) {
    // Static so callers with a ready ViewDefaults can set the field without building an injector.
    instance.viewDefaults = viewDefaults;
  }
}
