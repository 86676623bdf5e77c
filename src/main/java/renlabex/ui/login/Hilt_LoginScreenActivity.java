/*
 * Base class for LoginScreenActivity that injects its fields once a Context becomes available. The
 * constructor registers a listener, and that listener calls inject(). inject() casts the activity
 * to its component holder and passes itself to the LoginScreenActivity injector.
 */
package renlabex.ui.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import renlabex.ui.base.BaseActivity;

public abstract class Hilt_LoginScreenActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_LoginScreenActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_LoginScreenActivity.this.inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag makes injection run at most once, even if inject() is reached again from the
    // listener or a subclass.
    if (!injected) {
      injected = true;
      ((LoginScreenActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectLoginScreenActivity((LoginScreenActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
