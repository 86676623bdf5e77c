/*
 * Builds EditorChildSelectCellViewModelImpl from a unique id, a ChildSelectorControlViewModel and
 * a tap callback that takes no arguments. Every get call reads each provider afresh and forwards
 * the values through newInstance.
 */
package renlabex.ui.editor.common;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EditorChildSelectCellViewModelImpl_Factory implements Factory<EditorChildSelectCellViewModelImpl> {
  private final Provider<String> uniqueIdProvider;

  private final Provider<ChildSelectorControlViewModel> childSelectControlViewModelProvider;

  /**
   * The callback takes no arguments and returns Unit; it is passed unchanged as the constructor's
   * third argument.
   */
  private final Provider<Function0<Unit>> _childSelectorTappedProvider;

  public EditorChildSelectCellViewModelImpl_Factory(Provider<String> uniqueIdProvider,
      Provider<ChildSelectorControlViewModel> childSelectControlViewModelProvider,
      Provider<Function0<Unit>> _childSelectorTappedProvider) {
    this.uniqueIdProvider = uniqueIdProvider;
    this.childSelectControlViewModelProvider = childSelectControlViewModelProvider;
    this._childSelectorTappedProvider = _childSelectorTappedProvider;
  }

  @Override
  public EditorChildSelectCellViewModelImpl get() {
    // Providers are read in constructor order on each call, so scoped providers return shared
    // values and unscoped ones return new values.
    return newInstance(uniqueIdProvider.get(), childSelectControlViewModelProvider.get(), _childSelectorTappedProvider.get());
  }

  public static EditorChildSelectCellViewModelImpl_Factory create(
      Provider<String> uniqueIdProvider,
      Provider<ChildSelectorControlViewModel> childSelectControlViewModelProvider,
      Provider<Function0<Unit>> _childSelectorTappedProvider) {
    return new EditorChildSelectCellViewModelImpl_Factory(uniqueIdProvider, childSelectControlViewModelProvider, _childSelectorTappedProvider);
  }

  public static EditorChildSelectCellViewModelImpl newInstance(String uniqueId,
      ChildSelectorControlViewModel childSelectControlViewModel,
      Function0<Unit> _childSelectorTapped) {
    return new EditorChildSelectCellViewModelImpl(uniqueId, childSelectControlViewModel, _childSelectorTapped);
  }
}
