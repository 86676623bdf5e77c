/*
 * Fills the viewDefaults field of a NoteEditorCategorySelectorControlView after the view already
 * exists, taking the value from a provider supplied at construction.
 */
package renlabex.ui.editor.note.categorySelect.selectControl;

import dagger.MembersInjector;
import dagger.internal.Provider;

import renlabex.ui.ViewDefaults;

public final class NoteEditorCategorySelectorControlView_MembersInjector implements MembersInjector<NoteEditorCategorySelectorControlView> {
  private final Provider<ViewDefaults> viewDefaultsProvider;

  public NoteEditorCategorySelectorControlView_MembersInjector(
      Provider<ViewDefaults> viewDefaultsProvider) {
    this.viewDefaultsProvider = viewDefaultsProvider;
  }

  public static MembersInjector<NoteEditorCategorySelectorControlView> create(
      Provider<ViewDefaults> viewDefaultsProvider) {
    return new NoteEditorCategorySelectorControlView_MembersInjector(viewDefaultsProvider);
  }

  @Override
  public void injectMembers(NoteEditorCategorySelectorControlView instance) {
    // Asks the provider for a value on each call, then delegates to the static setter so both
    // injection paths assign the field the same way.
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  public static void injectViewDefaults(NoteEditorCategorySelectorControlView instance,
      ViewDefaults viewDefaults) {
    instance.viewDefaults = viewDefaults;
  }
}
