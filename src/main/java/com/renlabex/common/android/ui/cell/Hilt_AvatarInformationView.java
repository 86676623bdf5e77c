/*
 * Base for AvatarInformationView that injects its fields from each of its three constructors. The
 * view is cast to a component holder, and that holder's component is cast to the
 * AvatarInformationView injector, which receives the view. Injection therefore needs a context
 * whose component supports that injector.
 */
package com.renlabex.common.android.ui.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.renlabex.common.android.ui.CircleImageView;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AvatarInformationView extends CircleImageView {
  /**
   * Guards inject so the fields are filled only once per view.
   */
  private boolean injected = false;

  Hilt_AvatarInformationView(Context context) {
    super(context);
    inject();
  }

  Hilt_AvatarInformationView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  Hilt_AvatarInformationView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inject();
  }

  @Override
  protected void inject() {
    // inject overrides a CircleImageView method and can run more than once, so the flag is set
    // before injecting to make any later call do nothing.
    if (!injected) {
      injected = true;
      ((AvatarInformationView_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<AvatarInformationView>unsafeCast(this)).generatedComponent()).injectAvatarInformationView(UnsafeCasts.<AvatarInformationView>unsafeCast(this));
    }
  }
}
