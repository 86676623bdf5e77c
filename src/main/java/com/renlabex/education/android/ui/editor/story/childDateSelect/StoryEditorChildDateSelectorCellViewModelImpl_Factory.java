/*
 * Builds StoryEditorChildDateSelectorCellViewModelImpl instances for Dagger from five providers:
 * an id string, the child and date selector control view models, and two no-argument callbacks.
 * create wraps the providers in a factory. get pulls one value from each provider and passes them
 * to newInstance, and newInstance calls the constructor directly. Each get call therefore builds a
 * new cell view model.
 */
package com.renlabex.education.android.ui.editor.story.childDateSelect;

import com.renlabex.education.android.ui.editor.common.ChildSelectorControlViewModel;
import com.renlabex.education.android.ui.editor.common.DateSelectControlViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StoryEditorChildDateSelectorCellViewModelImpl_Factory implements Factory<StoryEditorChildDateSelectorCellViewModelImpl> {
  private final Provider<String> uniqueIdProvider;

  private final Provider<ChildSelectorControlViewModel> childSelectorViewModelProvider;

  private final Provider<DateSelectControlViewModel> dateSelectorViewModelProvider;

  /**
   * Has the same type, Function0<Unit>, as _dateSelectorTappedProvider, so the compiler cannot
   * catch the two being swapped. Only the argument order in get and newInstance keeps the child
   * tap callback apart from the date tap callback.
   */
  private final Provider<Function0<Unit>> _childSelectorTappedProvider;

  private final Provider<Function0<Unit>> _dateSelectorTappedProvider;

  public StoryEditorChildDateSelectorCellViewModelImpl_Factory(
      Provider<String> uniqueIdProvider,
      Provider<ChildSelectorControlViewModel> childSelectorViewModelProvider,
      Provider<DateSelectControlViewModel> dateSelectorViewModelProvider,
      Provider<Function0<Unit>> _childSelectorTappedProvider,
      Provider<Function0<Unit>> _dateSelectorTappedProvider) {
    this.uniqueIdProvider = uniqueIdProvider;
    this.childSelectorViewModelProvider = childSelectorViewModelProvider;
    this.dateSelectorViewModelProvider = dateSelectorViewModelProvider;
    this._childSelectorTappedProvider = _childSelectorTappedProvider;
    this._dateSelectorTappedProvider = _dateSelectorTappedProvider;
  }

  @Override
  public StoryEditorChildDateSelectorCellViewModelImpl get() {
    // Reads the providers in constructor parameter order on every call. Any provider that yields
    // fresh values therefore gives each cell its own id, selectors or callbacks.
    return newInstance(uniqueIdProvider.get(), childSelectorViewModelProvider.get(), dateSelectorViewModelProvider.get(), _childSelectorTappedProvider.get(), _dateSelectorTappedProvider.get());
  }

  public static StoryEditorChildDateSelectorCellViewModelImpl_Factory create(
      Provider<String> uniqueIdProvider,
      Provider<ChildSelectorControlViewModel> childSelectorViewModelProvider,
      Provider<DateSelectControlViewModel> dateSelectorViewModelProvider,
      Provider<Function0<Unit>> _childSelectorTappedProvider,
      Provider<Function0<Unit>> _dateSelectorTappedProvider) {
    return new StoryEditorChildDateSelectorCellViewModelImpl_Factory(uniqueIdProvider, childSelectorViewModelProvider, dateSelectorViewModelProvider, _childSelectorTappedProvider, _dateSelectorTappedProvider);
  }

  /**
   * Lets a caller that already holds the values skip the providers entirely.
   */
  public static StoryEditorChildDateSelectorCellViewModelImpl newInstance(String uniqueId,
      ChildSelectorControlViewModel childSelectorViewModel,
      DateSelectControlViewModel dateSelectorViewModel, Function0<Unit> _childSelectorTapped,
      Function0<Unit> _dateSelectorTapped) {
    return new StoryEditorChildDateSelectorCellViewModelImpl(uniqueId, childSelectorViewModel, dateSelectorViewModel, _childSelectorTapped, _dateSelectorTapped);
  }
}
