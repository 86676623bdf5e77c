/*
 * Builds ChannelEditorClassroomSelectorViewModelImpl instances for Dagger from providers of the
 * Application, a SavedStateHandle and a SelectClassroomService factory. The constructor only
 * stores the providers. get() takes one value from each provider and passes them to newInstance,
 * which calls the view model's constructor. create and newInstance are static shortcuts for making
 * the factory or the view model directly.
 */
package com.renlabex.education.android.ui.editor.channel.roomSelect;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.renlabex.education.android.data.service.feature.classroom.select.SelectClassroomService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelEditorClassroomSelectorViewModelImpl_Factory implements Factory<ChannelEditorClassroomSelectorViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * The binding must supply SelectClassroomService.Factory, so the view model is handed the
   * factory, not a built service.
   */
  private final Provider<SelectClassroomService.Factory> selectServiceFactoryProvider;

  public ChannelEditorClassroomSelectorViewModelImpl_Factory(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SelectClassroomService.Factory> selectServiceFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.selectServiceFactoryProvider = selectServiceFactoryProvider;
  }

  @Override
  public ChannelEditorClassroomSelectorViewModelImpl get() {
    // Each call yields a new view model and queries all three providers again. Any reuse has to
    // come from the caller.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), selectServiceFactoryProvider.get());
  }

  public static ChannelEditorClassroomSelectorViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SelectClassroomService.Factory> selectServiceFactoryProvider) {
    return new ChannelEditorClassroomSelectorViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, selectServiceFactoryProvider);
  }

  public static ChannelEditorClassroomSelectorViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle, SelectClassroomService.Factory selectServiceFactory) {
    return new ChannelEditorClassroomSelectorViewModelImpl(application, savedStateHandle, selectServiceFactory);
  }
}
