/*
 * Builds StoryEditorChildDateSelectorCellViewModelImpl objects for Dagger from five providers: an
 * id string, a child selector control view model, a date select control view model and two Kotlin
 * Function0<Unit> callbacks, each a no-argument function returning Unit. The constructor only
 * stores the providers. Each get call asks every provider for one value and passes the five values
 * to newInstance, which calls the cell view model constructor directly. create wraps the given
 * providers in a new factory.
 */
package renlabex.ui.editor.story.childDateSelect;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import renlabex.ui.editor.common.ChildSelectorControlViewModel;
import renlabex.ui.editor.common.DateSelectControlViewModel;

public final class StoryEditorChildDateSelectorCellViewModelImpl_Factory implements Factory<StoryEditorChildDateSelectorCellViewModelImpl> {
  private final Provider<String> uniqueIdProvider;

  private final Provider<ChildSelectorControlViewModel> childSelectorViewModelProvider;

  private final Provider<DateSelectControlViewModel> dateSelectorViewModelProvider;

  /**
   * The two callback providers share the type Provider<Function0<Unit>>, so only their position
   * tells them apart; swapping them in a call to create would still compile and would swap the two
   * handlers.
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
    // Java evaluates these arguments left to right, so the providers are queried in field order,
    // and nothing is cached, so every call returns a new cell view model.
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

  public static StoryEditorChildDateSelectorCellViewModelImpl newInstance(String uniqueId,
      ChildSelectorControlViewModel childSelectorViewModel,
      DateSelectControlViewModel dateSelectorViewModel, Function0<Unit> _childSelectorTapped,
      Function0<Unit> _dateSelectorTapped) {
    return new StoryEditorChildDateSelectorCellViewModelImpl(uniqueId, childSelectorViewModel, dateSelectorViewModel, _childSelectorTapped, _dateSelectorTapped);
  }
}
