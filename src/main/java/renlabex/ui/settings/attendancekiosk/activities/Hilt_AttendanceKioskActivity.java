/*
 * Injects the kiosk activity through Hilt when its context becomes available. The constructor only
 * registers a listener, and the context-available callback fires during onCreate, before the
 * subclass's onCreate body uses injected members.
 */
package renlabex.ui.settings.attendancekiosk.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import renlabex.ui.base.BaseActivity;

/**
 * Runs injection once a context is available, before the subclass can use its injected fields.
 */
public abstract class Hilt_AttendanceKioskActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_AttendanceKioskActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_AttendanceKioskActivity.this.inject();
      }
    });
  }

  @Override
  protected void inject() {
    // Guards against a second context-available callback injecting the same activity twice.
    if (!injected) {
      injected = true;
      ((AttendanceKioskActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAttendanceKioskActivity((AttendanceKioskActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
