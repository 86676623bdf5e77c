/*
 * Sets up field injection for LaunchActivity once a Context is available. The constructor
 * registers a listener whose callback calls inject(). inject() treats this activity as a component
 * holder, casts its component to LaunchActivity_GeneratedInjector and passes itself in as a
 * LaunchActivity.
 */
package com.renlabex.education.android.ui.launch;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.renlabex.education.android.ui.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LaunchActivity extends BaseActivity {
  /**
   * Set before injection runs, so a second context callback or a direct inject() call does nothing
   * and fields are never injected twice.
   */
  private boolean injected = false;

  Hilt_LaunchActivity() {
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
    if (!injected) {
      injected = true;
      ((LaunchActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectLaunchActivity(UnsafeCasts.<LaunchActivity>unsafeCast(this));
    }
  }
}
