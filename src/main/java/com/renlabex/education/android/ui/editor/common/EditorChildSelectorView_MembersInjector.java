/*
 * Fills the viewDefaults field of an EditorChildSelectorView that already exists, rather than
 * constructing the view. injectMembers pulls one ViewDefaults from the provider on each call and
 * passes it to the static injectViewDefaults, which writes the field directly.
 */
package com.renlabex.education.android.ui.editor.common;

import com.renlabex.common.android.ui.ViewDefaults;

import dagger.MembersInjector;

import javax.inject.Provider;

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

  public static void injectViewDefaults(EditorChildSelectorView instance,
      ViewDefaults viewDefaults) {
    // Writes the field directly, so it must stay non-private and visible from this package; any
    // earlier value is overwritten.
    instance.viewDefaults = viewDefaults;
  }
}
