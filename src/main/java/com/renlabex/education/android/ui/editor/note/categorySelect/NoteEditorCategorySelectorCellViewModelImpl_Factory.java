/*
 * Builds NoteEditorCategorySelectorCellViewModelImpl from three providers: a unique id string, the
 * category selector control view model, and a no-argument Kotlin callback. The constructor stores
 * the providers, and get() resolves them and passes the values to newInstance in constructor
 * order. create builds the factory from providers, while newInstance builds the cell view model
 * from values the caller already holds.
 */
package com.renlabex.education.android.ui.editor.note.categorySelect;

import com.renlabex.education.android.ui.editor.note.categorySelect.selectControl.NoteEditorCategorySelectorControlViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoteEditorCategorySelectorCellViewModelImpl_Factory implements Factory<NoteEditorCategorySelectorCellViewModelImpl> {
  private final Provider<String> uniqueIdProvider;

  private final Provider<NoteEditorCategorySelectorControlViewModel> categorySelectorViewModelProvider;

  /**
   * Function0<Unit> is the Java form of a Kotlin () -> Unit function, so the callback is supplied
   * as a Kotlin function object.
   */
  private final Provider<Function0<Unit>> _categorySelectorTappedProvider;

  public NoteEditorCategorySelectorCellViewModelImpl_Factory(Provider<String> uniqueIdProvider,
      Provider<NoteEditorCategorySelectorControlViewModel> categorySelectorViewModelProvider,
      Provider<Function0<Unit>> _categorySelectorTappedProvider) {
    this.uniqueIdProvider = uniqueIdProvider;
    this.categorySelectorViewModelProvider = categorySelectorViewModelProvider;
    this._categorySelectorTappedProvider = _categorySelectorTappedProvider;
  }

  @Override
  public NoteEditorCategorySelectorCellViewModelImpl get() {
    // Resolves each provider on every call, so each get() yields a new cell view model.
    return newInstance(uniqueIdProvider.get(), categorySelectorViewModelProvider.get(), _categorySelectorTappedProvider.get());
  }

  public static NoteEditorCategorySelectorCellViewModelImpl_Factory create(
      Provider<String> uniqueIdProvider,
      Provider<NoteEditorCategorySelectorControlViewModel> categorySelectorViewModelProvider,
      Provider<Function0<Unit>> _categorySelectorTappedProvider) {
    return new NoteEditorCategorySelectorCellViewModelImpl_Factory(uniqueIdProvider, categorySelectorViewModelProvider, _categorySelectorTappedProvider);
  }

  public static NoteEditorCategorySelectorCellViewModelImpl newInstance(String uniqueId,
      NoteEditorCategorySelectorControlViewModel categorySelectorViewModel,
      Function0<Unit> _categorySelectorTapped) {
    return new NoteEditorCategorySelectorCellViewModelImpl(uniqueId, categorySelectorViewModel, _categorySelectorTapped);
  }
}
