/*
 * Fills a RoutineEditorToggleView's injected field: each injectMembers call pulls one ViewDefaults
 * from the held provider and passes it to the static setter, which assigns it.
 */
package renlabex.ui.editor.routine;

import dagger.MembersInjector;
import dagger.internal.Provider;

import renlabex.ui.ViewDefaults;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RoutineEditorToggleView_MembersInjector implements MembersInjector<RoutineEditorToggleView> {
  private final Provider<ViewDefaults> viewDefaultsProvider;

  public RoutineEditorToggleView_MembersInjector(Provider<ViewDefaults> viewDefaultsProvider) {
    this.viewDefaultsProvider = viewDefaultsProvider;
  }

  public static MembersInjector<RoutineEditorToggleView> create(Provider<ViewDefaults> viewDefaultsProvider) {
    return new RoutineEditorToggleView_MembersInjector(viewDefaultsProvider);
  }

  @Override
  public void injectMembers(RoutineEditorToggleView instance) {
    // get() runs once per injection, so whether views share one ViewDefaults depends on the
    // provider.
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  public static void injectViewDefaults(RoutineEditorToggleView instance, ViewDefaults viewDefaults) {
    // Assigns the field directly from another class, so viewDefaults cannot be private.
    instance.viewDefaults = viewDefaults;
  }
}
