/*
 * Injects NotificationOverlayActivity's fields once its context is available. The constructor
 * registers a listener that calls inject(); inject() then takes the activity's component, casts it
 * to NotificationOverlayActivity_GeneratedInjector and injects this activity through it.
 */
package renlabex.ui.notification;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import renlabex.ui.base.BaseActivity;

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
    // The flag turns repeat calls into no-ops, so the fields are set at most once per activity.
    if (!injected) {
      injected = true;
      NotificationOverlayActivity_GeneratedInjector injector = ((NotificationOverlayActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent());
      injector.injectNotificationOverlayActivity(UnsafeCasts.<NotificationOverlayActivity>unsafeCast(this));
    }
  }
}
