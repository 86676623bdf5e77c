/*
 * Builds EditorDateTimeSelectCellViewModelImpl from a unique id, two DateSelectControlViewModel
 * providers for the date and time controls, and two tap callbacks that take no arguments. Each get
 * call reads all five providers once and passes them to newInstance in constructor order.
 */
package renlabex.ui.editor.common;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EditorDateTimeSelectCellViewModelImpl_Factory implements Factory<EditorDateTimeSelectCellViewModelImpl> {
  private final Provider<String> uniqueIdProvider;

  private final Provider<DateSelectControlViewModel> dateSelectControlViewModelProvider;

  /**
   * Shares its type with the date control provider, so the two are told apart only by their
   * position in the constructor.
   */
  private final Provider<DateSelectControlViewModel> timeSelectControlViewModelProvider;

  private final Provider<Function0<Unit>> _dateSelectorTappedProvider;

  /**
   * Likewise shares its type with the date tap callback, so position alone separates the two.
   */
  private final Provider<Function0<Unit>> _timeSelectorTappedProvider;

  public EditorDateTimeSelectCellViewModelImpl_Factory(Provider<String> uniqueIdProvider,
      Provider<DateSelectControlViewModel> dateSelectControlViewModelProvider,
      Provider<DateSelectControlViewModel> timeSelectControlViewModelProvider,
      Provider<Function0<Unit>> _dateSelectorTappedProvider,
      Provider<Function0<Unit>> _timeSelectorTappedProvider) {
    this.uniqueIdProvider = uniqueIdProvider;
    this.dateSelectControlViewModelProvider = dateSelectControlViewModelProvider;
    this.timeSelectControlViewModelProvider = timeSelectControlViewModelProvider;
    this._dateSelectorTappedProvider = _dateSelectorTappedProvider;
    this._timeSelectorTappedProvider = _timeSelectorTappedProvider;
  }

  @Override
  public EditorDateTimeSelectCellViewModelImpl get() {
    return newInstance(uniqueIdProvider.get(), dateSelectControlViewModelProvider.get(), timeSelectControlViewModelProvider.get(), _dateSelectorTappedProvider.get(), _timeSelectorTappedProvider.get());
  }

  public static EditorDateTimeSelectCellViewModelImpl_Factory create(
      Provider<String> uniqueIdProvider,
      Provider<DateSelectControlViewModel> dateSelectControlViewModelProvider,
      Provider<DateSelectControlViewModel> timeSelectControlViewModelProvider,
      Provider<Function0<Unit>> _dateSelectorTappedProvider,
      Provider<Function0<Unit>> _timeSelectorTappedProvider) {
    return new EditorDateTimeSelectCellViewModelImpl_Factory(uniqueIdProvider, dateSelectControlViewModelProvider, timeSelectControlViewModelProvider, _dateSelectorTappedProvider, _timeSelectorTappedProvider);
  }

  /**
   * Since the two controls and the two callbacks each share a type, swapping either pair still
   * compiles, so this order must match the view model constructor exactly.
   */
  public static EditorDateTimeSelectCellViewModelImpl newInstance(String uniqueId,
      DateSelectControlViewModel dateSelectControlViewModel,
      DateSelectControlViewModel timeSelectControlViewModel,
      Function0<Unit> _dateSelectorTapped, Function0<Unit> _timeSelectorTapped) {
    return new EditorDateTimeSelectCellViewModelImpl(uniqueId, dateSelectControlViewModel, timeSelectControlViewModel, _dateSelectorTapped, _timeSelectorTapped);
  }
}
