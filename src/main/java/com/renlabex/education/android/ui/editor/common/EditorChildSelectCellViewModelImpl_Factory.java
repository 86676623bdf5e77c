/*
 * Builds EditorChildSelectCellViewModelImpl instances for Dagger from three providers: a string
 * id, a child selector control view model and a no-argument callback. The constructor only stores
 * the providers. Each get() asks every provider for a value, in constructor-argument order, and
 * hands them to newInstance, which calls the view model constructor directly.
 */
package com.renlabex.education.android.ui.editor.common;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EditorChildSelectCellViewModelImpl_Factory implements Factory<EditorChildSelectCellViewModelImpl> {
  private final Provider<String> uniqueIdProvider;

  private final Provider<ChildSelectorControlViewModel> childSelectControlViewModelProvider;

  /**
   * Supplies the Kotlin callback passed as childSelectorTapped; Function0<Unit> takes no arguments
   * and its result carries no value.
   */
  private final Provider<Function0<Unit>> childSelectorTappedProvider;

  public EditorChildSelectCellViewModelImpl_Factory(Provider<String> uniqueIdProvider,
      Provider<ChildSelectorControlViewModel> childSelectControlViewModelProvider,
      Provider<Function0<Unit>> childSelectorTappedProvider) {
    this.uniqueIdProvider = uniqueIdProvider;
    this.childSelectControlViewModelProvider = childSelectControlViewModelProvider;
    this.childSelectorTappedProvider = childSelectorTappedProvider;
  }

  @Override
  public EditorChildSelectCellViewModelImpl get() {
    // Providers are queried again on every call, so whether two view models share an id or control
    // depends on each provider's scoping.
    return newInstance(uniqueIdProvider.get(), childSelectControlViewModelProvider.get(), childSelectorTappedProvider.get());
  }

  public static EditorChildSelectCellViewModelImpl_Factory create(
      Provider<String> uniqueIdProvider,
      Provider<ChildSelectorControlViewModel> childSelectControlViewModelProvider,
      Provider<Function0<Unit>> childSelectorTappedProvider) {
    return new EditorChildSelectCellViewModelImpl_Factory(uniqueIdProvider, childSelectControlViewModelProvider, childSelectorTappedProvider);
  }

  /**
   * Lets callers that already hold all three values build the view model without wrapping them in
   * providers.
   */
  public static EditorChildSelectCellViewModelImpl newInstance(String uniqueId,
      ChildSelectorControlViewModel childSelectControlViewModel,
      Function0<Unit> childSelectorTapped) {
    return new EditorChildSelectCellViewModelImpl(uniqueId, childSelectControlViewModel, childSelectorTapped);
  }
}
