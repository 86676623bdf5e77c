/*
 * Builds NoteEditorCategorySelectorCellViewModelImpl instances from three Dagger providers: a
 * String id, a control view model and a no-argument Kotlin callback. get() reads each provider
 * once per call and hands the values to newInstance, which calls the constructor directly, so each
 * call returns a new cell view model. create wraps this factory's constructor, and newInstance
 * serves callers that already hold all three values.
 */
package renlabex.ui.editor.note.categorySelect;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import renlabex.ui.editor.note.categorySelect.selectControl.NoteEditorCategorySelectorControlViewModel;

public final class NoteEditorCategorySelectorCellViewModelImpl_Factory implements Factory<NoteEditorCategorySelectorCellViewModelImpl> {
  private final Provider<String> uniqueIdProvider;

  private final Provider<NoteEditorCategorySelectorControlViewModel> categorySelectorViewModelProvider;

  /**
   * Function0<Unit> is Kotlin's type for a lambda with no arguments and no useful result; the
   * provider supplies the callback itself, not the result of running it.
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
    // Providers are asked again on every call, so two calls can yield cells with different ids if
    // the String provider returns different values.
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
