/*
 * Implements the assisted factory by forwarding Context and WorkerParameters to
 * ResizeAndSaveWorker_Factory, which adds the injected SessionService. Both static methods wrap a
 * new implementation in an InstanceFactory. They differ only in returning the javax.inject
 * Provider type or the dagger.internal Provider type.
 */
package renlabex.data.service.media;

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
    // Each call yields a new worker, and the implementation keeps no state besides the delegate.
    return delegateFactory.get(context, parameters);
  }

  public static Provider<ResizeAndSaveWorker_AssistedFactory> create(
      ResizeAndSaveWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ResizeAndSaveWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<ResizeAndSaveWorker_AssistedFactory> createFactoryProvider(
      ResizeAndSaveWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ResizeAndSaveWorker_AssistedFactory_Impl(delegateFactory));
  }
}
