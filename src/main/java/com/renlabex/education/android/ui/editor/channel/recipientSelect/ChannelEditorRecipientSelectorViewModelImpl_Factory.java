/*
 * Builds ChannelEditorRecipientSelectorViewModelImpl instances for Dagger from providers of the
 * Application, a SavedStateHandle and a MessagesSelectRecipientsService factory. The constructor
 * just stores the providers. get() takes one value from each provider and passes them to
 * newInstance, which calls the view model's constructor. create and newInstance are static
 * shortcuts for building the factory or the view model directly.
 */
package com.renlabex.education.android.ui.editor.channel.recipientSelect;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.renlabex.education.android.data.service.feature.messages.editor.recipients.MessagesSelectRecipientsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelEditorRecipientSelectorViewModelImpl_Factory implements Factory<ChannelEditorRecipientSelectorViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * The binding must be for the service's Factory type, so the view model gets the factory rather
   * than a ready service.
   */
  private final Provider<MessagesSelectRecipientsService.Factory> recipientsServiceFactoryProvider;

  public ChannelEditorRecipientSelectorViewModelImpl_Factory(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MessagesSelectRecipientsService.Factory> recipientsServiceFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.recipientsServiceFactoryProvider = recipientsServiceFactoryProvider;
  }

  @Override
  public ChannelEditorRecipientSelectorViewModelImpl get() {
    // Each call yields a new view model and queries all three providers again. Any reuse has to
    // come from the caller.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), recipientsServiceFactoryProvider.get());
  }

  public static ChannelEditorRecipientSelectorViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MessagesSelectRecipientsService.Factory> recipientsServiceFactoryProvider) {
    return new ChannelEditorRecipientSelectorViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, recipientsServiceFactoryProvider);
  }

  public static ChannelEditorRecipientSelectorViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle,
      MessagesSelectRecipientsService.Factory recipientsServiceFactory) {
    return new ChannelEditorRecipientSelectorViewModelImpl(application, savedStateHandle, recipientsServiceFactory);
  }
}
