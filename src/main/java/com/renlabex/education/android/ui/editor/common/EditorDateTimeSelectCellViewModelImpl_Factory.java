/*
 * Builds EditorDateTimeSelectCellViewModelImpl instances for Dagger from five providers: an id,
 * separate date and time control view models, and one tap callback for each control. get() pulls
 * one value from every provider and passes them to newInstance in a fixed order, and newInstance
 * calls the view model constructor with that same order.
 */
package com.renlabex.education.android.ui.editor.common;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EditorDateTimeSelectCellViewModelImpl_Factory implements Factory<EditorDateTimeSelectCellViewModelImpl> {
  private final Provider<String> uniqueIdProvider;

  /**
   * Both control providers share the type DateSelectControlViewModel, so Dagger can only tell them
   * apart through qualifiers or the binding setup.
   */
  private final Provider<DateSelectControlViewModel> dateSelectControlViewModelProvider;

  /**
   * Because the date and time arguments have identical types, swapping them anywhere in this class
   * would still compile but would wire each control to the wrong role.
   */
  private final Provider<DateSelectControlViewModel> timeSelectControlViewModelProvider;

  /**
   * The two callbacks also share one type, Function0<Unit>, so the same positional care applies to
   * dateSelectorTapped and timeSelectorTapped.
   */
  private final Provider<Function0<Unit>> dateSelectorTappedProvider;

  private final Provider<Function0<Unit>> timeSelectorTappedProvider;

  public EditorDateTimeSelectCellViewModelImpl_Factory(Provider<String> uniqueIdProvider,
      Provider<DateSelectControlViewModel> dateSelectControlViewModelProvider,
      Provider<DateSelectControlViewModel> timeSelectControlViewModelProvider,
      Provider<Function0<Unit>> dateSelectorTappedProvider,
      Provider<Function0<Unit>> timeSelectorTappedProvider) {
    this.uniqueIdProvider = uniqueIdProvider;
    this.dateSelectControlViewModelProvider = dateSelectControlViewModelProvider;
    this.timeSelectControlViewModelProvider = timeSelectControlViewModelProvider;
    this.dateSelectorTappedProvider = dateSelectorTappedProvider;
    this.timeSelectorTappedProvider = timeSelectorTappedProvider;
  }

  @Override
  public EditorDateTimeSelectCellViewModelImpl get() {
    // Argument order here must match newInstance exactly: id, date control, time control, date
    // callback, time callback.
    return newInstance(uniqueIdProvider.get(), dateSelectControlViewModelProvider.get(), timeSelectControlViewModelProvider.get(), dateSelectorTappedProvider.get(), timeSelectorTappedProvider.get());
  }

  public static EditorDateTimeSelectCellViewModelImpl_Factory create(
      Provider<String> uniqueIdProvider,
      Provider<DateSelectControlViewModel> dateSelectControlViewModelProvider,
      Provider<DateSelectControlViewModel> timeSelectControlViewModelProvider,
      Provider<Function0<Unit>> dateSelectorTappedProvider,
      Provider<Function0<Unit>> timeSelectorTappedProvider) {
    return new EditorDateTimeSelectCellViewModelImpl_Factory(uniqueIdProvider, dateSelectControlViewModelProvider, timeSelectControlViewModelProvider, dateSelectorTappedProvider, timeSelectorTappedProvider);
  }

  public static EditorDateTimeSelectCellViewModelImpl newInstance(String uniqueId,
      DateSelectControlViewModel dateSelectControlViewModel,
      DateSelectControlViewModel timeSelectControlViewModel,
      Function0<Unit> dateSelectorTapped, Function0<Unit> timeSelectorTapped) {
    return new EditorDateTimeSelectCellViewModelImpl(uniqueId, dateSelectControlViewModel, timeSelectControlViewModel, dateSelectorTapped, timeSelectorTapped);
  }
}
