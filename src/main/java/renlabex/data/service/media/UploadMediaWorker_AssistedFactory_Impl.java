/*
 * Implements the assisted factory by forwarding Context and WorkerParameters to
 * UploadMediaWorker_Factory, which adds the injected SessionService and UnauthedApi. Both static
 * methods wrap a new implementation in an InstanceFactory. They differ only in returning the
 * javax.inject Provider type or the dagger.internal Provider type.
 */
package renlabex.data.service.media;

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
    // Each call yields a new worker, and the implementation keeps no state besides the delegate.
    return delegateFactory.get(context, parameters);
  }

  public static Provider<UploadMediaWorker_AssistedFactory> create(
      UploadMediaWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UploadMediaWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<UploadMediaWorker_AssistedFactory> createFactoryProvider(
      UploadMediaWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UploadMediaWorker_AssistedFactory_Impl(delegateFactory));
  }
}
