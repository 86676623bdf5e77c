/*
 * Fills the viewDefaults field of an EditorChildSelectorView from a ViewDefaults provider, with
 * injectMembers reading the provider and delegating to the static setter.
 */
package renlabex.ui.editor.common;

import dagger.MembersInjector;
import dagger.internal.Provider;

import renlabex.ui.ViewDefaults;

public final class EditorChildSelectorView_MembersInjector implements MembersInjector<EditorChildSelectorView> {
  private final Provider<ViewDefaults> viewDefaultsProvider;

  public EditorChildSelectorView_MembersInjector(Provider<ViewDefaults> viewDefaultsProvider) {
    this.viewDefaultsProvider = viewDefaultsProvider;
  }

  public static MembersInjector<EditorChildSelectorView> create(
      Provider<ViewDefaults> viewDefaultsProvider) {
    return new EditorChildSelectorView_MembersInjector(viewDefaultsProvider);
  }

  @Override
  public void injectMembers(EditorChildSelectorView instance) {
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  /**
   * Writes the field directly, so viewDefaults must be non-private and reachable from this
   * package.
   */
  public static void injectViewDefaults(EditorChildSelectorView instance,
      ViewDefaults viewDefaults) {
    instance.viewDefaults = viewDefaults;
  }
}
