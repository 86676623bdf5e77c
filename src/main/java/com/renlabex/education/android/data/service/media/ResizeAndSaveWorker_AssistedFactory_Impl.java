/*
 * Implements the assisted factory by passing the run-time Context and WorkerParameters to
 * ResizeAndSaveWorker_Factory, which adds the injected SessionService. Both static methods wrap a
 * new implementation in an InstanceFactory, and that provider returns the same object on every
 * get().
 */
package com.renlabex.education.android.data.service.media;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ResizeAndSaveWorker_AssistedFactory_Impl implements ResizeAndSaveWorker_AssistedFactory {
  private final ResizeAndSaveWorker_Factory delegateFactory;

  ResizeAndSaveWorker_AssistedFactory_Impl(ResizeAndSaveWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ResizeAndSaveWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  public static Provider<ResizeAndSaveWorker_AssistedFactory> create(
      ResizeAndSaveWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ResizeAndSaveWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Works like create but returns the dagger.internal.Provider type instead of
   * javax.inject.Provider.
   */
  public static dagger.internal.Provider<ResizeAndSaveWorker_AssistedFactory> createFactoryProvider(
      ResizeAndSaveWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ResizeAndSaveWorker_AssistedFactory_Impl(delegateFactory));
  }
}
