/*
 * Base class for NotificationOverlayActivity that injects the activity's fields once a context is
 * available. The constructor registers a listener that calls inject. inject then asks the
 * activity's component for its injector and runs it on this instance.
 */
package com.renlabex.education.android.ui.notification;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.renlabex.education.android.ui.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NotificationOverlayActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_NotificationOverlayActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag makes injection run at most once, so repeated calls, from the listener or
    // elsewhere, do not inject twice.
    if (!injected) {
      injected = true;
      ((NotificationOverlayActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectNotificationOverlayActivity(UnsafeCasts.<NotificationOverlayActivity>unsafeCast(this));
    }
  }
}
