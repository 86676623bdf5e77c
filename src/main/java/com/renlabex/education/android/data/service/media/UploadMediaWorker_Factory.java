/*
 * Builds UploadMediaWorker objects. The caller passes the Context and WorkerParameters, and the
 * held providers supply a SessionService and an UnauthedApi. newInstance does the construction,
 * and get() adds the provider lookups. It is not a Factory because two constructor arguments exist
 * only at call time.
 */
package com.renlabex.education.android.data.service.media;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.renlabex.common.android.data.api.util.UnauthedApi;
import com.renlabex.common.android.data.session.SessionService;

import javax.inject.Provider;

public final class UploadMediaWorker_Factory {
  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<UnauthedApi> unauthedApiProvider;

  public UploadMediaWorker_Factory(Provider<SessionService> sessionServiceProvider,
      Provider<UnauthedApi> unauthedApiProvider) {
    this.sessionServiceProvider = sessionServiceProvider;
    this.unauthedApiProvider = unauthedApiProvider;
  }

  public UploadMediaWorker get(Context context, WorkerParameters workerParams) {
    // Both providers are asked on every call. Whether workers share a SessionService or
    // UnauthedApi therefore depends on how those providers are scoped, not on this class.
    return newInstance(context, workerParams, sessionServiceProvider.get(), unauthedApiProvider.get());
  }

  public static UploadMediaWorker_Factory create(Provider<SessionService> sessionServiceProvider,
      Provider<UnauthedApi> unauthedApiProvider) {
    return new UploadMediaWorker_Factory(sessionServiceProvider, unauthedApiProvider);
  }

  public static UploadMediaWorker newInstance(Context context, WorkerParameters workerParams,
      SessionService sessionService, UnauthedApi unauthedApi) {
    return new UploadMediaWorker(context, workerParams, sessionService, unauthedApi);
  }
}
