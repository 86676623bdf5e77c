/*
 * Makes sure LoginActivity's dependencies are injected when a Context becomes available. The
 * constructor adds a context listener that calls inject(). inject() runs at most once per
 * instance: it gets this activity's component, casts it to LoginActivity_GeneratedInjector and
 * injects the activity as a LoginActivity.
 */
package com.renlabex.education.android.ui.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.renlabex.education.android.ui.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LoginActivity extends BaseActivity {
  /**
   * Flipped to true before the component call, so injection happens at most once even if inject()
   * is reached again.
   */
  private boolean injected = false;

  Hilt_LoginActivity() {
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
      ((LoginActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectLoginActivity(UnsafeCasts.<LoginActivity>unsafeCast(this));
    }
  }
}
