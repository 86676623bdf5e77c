/*
 * Builds ResizeAndSaveWorker objects by combining a caller's Context and WorkerParameters with a
 * SessionService taken from the held provider. It does not implement Factory because two of the
 * constructor arguments are known only at call time.
 */
package com.renlabex.education.android.data.service.media;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.renlabex.common.android.data.session.SessionService;

import javax.inject.Provider;

public final class ResizeAndSaveWorker_Factory {
  private final Provider<SessionService> sessionServiceProvider;

  public ResizeAndSaveWorker_Factory(Provider<SessionService> sessionServiceProvider) {
    this.sessionServiceProvider = sessionServiceProvider;
  }

  public ResizeAndSaveWorker get(Context context, WorkerParameters workerParams) {
    // The provider is asked once per worker, so each worker gets whatever SessionService the
    // provider's scope yields.
    return newInstance(context, workerParams, sessionServiceProvider.get());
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
