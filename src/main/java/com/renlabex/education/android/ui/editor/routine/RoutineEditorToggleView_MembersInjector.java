/*
 * Injects the viewDefaults field of a RoutineEditorToggleView. injectMembers takes a ViewDefaults
 * from the provider it was built with and passes it to the static injectViewDefaults, which writes
 * the field. Callers can use that static method directly when they already hold a ViewDefaults.
 */
package com.renlabex.education.android.ui.editor.routine;

import com.renlabex.common.android.ui.ViewDefaults;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class RoutineEditorToggleView_MembersInjector implements MembersInjector<RoutineEditorToggleView> {
  private final Provider<ViewDefaults> viewDefaultsProvider;

  public RoutineEditorToggleView_MembersInjector(Provider<ViewDefaults> viewDefaultsProvider) {
    this.viewDefaultsProvider = viewDefaultsProvider;
  }

  public static MembersInjector<RoutineEditorToggleView> create(
      Provider<ViewDefaults> viewDefaultsProvider) {
    return new RoutineEditorToggleView_MembersInjector(viewDefaultsProvider);
  }

  @Override
  public void injectMembers(RoutineEditorToggleView instance) {
    // The provider is asked again on every call, so whether several views share one ViewDefaults
    // depends on how that provider is bound.
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  public static void injectViewDefaults(RoutineEditorToggleView instance,
      ViewDefaults viewDefaults) {
    // This is a plain field write from the same package, so viewDefaults must not be private.
    instance.viewDefaults = viewDefaults;
  }
}
