/*
 * Creates ResizeAndSaveWorker by combining the runtime Context and WorkerParameters passed to get
 * with a SessionService. The SessionService comes from the provider held since construction.
 */
package renlabex.data.service.media;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Provider;

import renlabex.data.session.SessionService;

public final class ResizeAndSaveWorker_Factory {
  private final Provider<SessionService> sessionServiceProvider;

  public ResizeAndSaveWorker_Factory(Provider<SessionService> sessionServiceProvider) {
    this.sessionServiceProvider = sessionServiceProvider;
  }

  public ResizeAndSaveWorker get(Context context, WorkerParameters parameters) {
    // The session service is fetched on each call, so every worker gets whatever the provider
    // returns at that moment. The argument order must match the worker constructor.
    return newInstance(context, parameters, sessionServiceProvider.get());
  }

  public static ResizeAndSaveWorker_Factory create(
      Provider<SessionService> sessionServiceProvider) {
    return new ResizeAndSaveWorker_Factory(sessionServiceProvider);
  }

  public static ResizeAndSaveWorker newInstance(Context context, WorkerParameters workerParams,
      SessionService sessionService) {
    return new ResizeAndSaveWorker(context, workerParams, sessionService);
  }
}
