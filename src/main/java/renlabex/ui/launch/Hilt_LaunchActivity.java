/*
 * Base class for LaunchActivity that injects its fields once a Context becomes available. The
 * constructor registers a listener, and that listener calls inject(). inject() casts the activity
 * to its component holder and passes itself to the LaunchActivity injector.
 */
package renlabex.ui.launch;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import renlabex.ui.base.BaseActivity;

public abstract class Hilt_LaunchActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_LaunchActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_LaunchActivity.this.inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag makes injection run at most once, even if inject() is reached again from the
    // listener or a subclass.
    if (!injected) {
      injected = true;
      ((LaunchActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectLaunchActivity((LaunchActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
