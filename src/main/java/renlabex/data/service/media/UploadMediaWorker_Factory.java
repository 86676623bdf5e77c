/*
 * Creates UploadMediaWorker from the runtime Context and WorkerParameters passed to get, plus a
 * SessionService and an UnauthedApi. Each of these two services is drawn from a provider held
 * since construction.
 */
package renlabex.data.service.media;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Provider;

import renlabex.data.api.util.UnauthedApi;
import renlabex.data.session.SessionService;

public final class UploadMediaWorker_Factory {
  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<UnauthedApi> unauthedApiProvider;

  public UploadMediaWorker_Factory(Provider<SessionService> sessionServiceProvider,
      Provider<UnauthedApi> unauthedApiProvider) {
    this.sessionServiceProvider = sessionServiceProvider;
    this.unauthedApiProvider = unauthedApiProvider;
  }

  public UploadMediaWorker get(Context context, WorkerParameters parameters) {
    // Both providers are queried on every call, session service first. The four arguments must
    // line up with the parameter order of the worker constructor.
    return newInstance(context, parameters, sessionServiceProvider.get(), unauthedApiProvider.get());
  }

  public static UploadMediaWorker_Factory create(Provider<SessionService> sessionServiceProvider,
      Provider<UnauthedApi> unauthedApiProvider) {
    // Stores the providers only, and nothing is resolved until get is called.
    return new UploadMediaWorker_Factory(sessionServiceProvider, unauthedApiProvider);
  }

  public static UploadMediaWorker newInstance(Context context, WorkerParameters workerParams,
      SessionService sessionService, UnauthedApi unauthedApi) {
    return new UploadMediaWorker(context, workerParams, sessionService, unauthedApi);
  }
}
