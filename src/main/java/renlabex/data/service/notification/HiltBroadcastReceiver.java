package renlabex.data.service.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of LocaleChangedBroadcastReceiver: onReceive injects the receiver through the
 * application's singleton component, so subclasses call super.onReceive before using their fields.
 */
public abstract class HiltBroadcastReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  protected void inject(Context context) {
    // A receiver object may get several broadcasts; it is injected on the first one only.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((LocaleChangedBroadcastReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectLocaleChangedBroadcastReceiver(UnsafeCasts.<LocaleChangedBroadcastReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
