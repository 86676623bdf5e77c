/*
 * Implements the assisted factory by forwarding the run-time Context and WorkerParameters to
 * UploadMediaWorker_Factory, which supplies the injected dependencies. Each static method wraps a
 * new implementation in an InstanceFactory, and that provider always returns that one object.
 */
package com.renlabex.education.android.data.service.media;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class UploadMediaWorker_AssistedFactory_Impl implements UploadMediaWorker_AssistedFactory {
  private final UploadMediaWorker_Factory delegateFactory;

  UploadMediaWorker_AssistedFactory_Impl(UploadMediaWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UploadMediaWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  public static Provider<UploadMediaWorker_AssistedFactory> create(
      UploadMediaWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UploadMediaWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Does the same as create but is typed with dagger.internal.Provider rather than
   * javax.inject.Provider.
   */
  public static dagger.internal.Provider<UploadMediaWorker_AssistedFactory> createFactoryProvider(
      UploadMediaWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UploadMediaWorker_AssistedFactory_Impl(delegateFactory));
  }
}
