/*
 * Fills the viewDefaults field of a NoteEditorCategorySelectorControlView. injectMembers fetches a
 * ViewDefaults from the stored provider and passes it to the static injectViewDefaults, which
 * assigns the field directly.
 */
package com.renlabex.education.android.ui.editor.note.categorySelect.selectControl;

import com.renlabex.common.android.ui.ViewDefaults;

import dagger.MembersInjector;

import javax.inject.Provider;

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
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  public static void injectViewDefaults(NoteEditorCategorySelectorControlView instance,
      ViewDefaults viewDefaults) {
    // The field is written directly, so it cannot be private. It is set on an already constructed
    // view, so the view's constructor cannot rely on it.
    instance.viewDefaults = viewDefaults;
  }
}
