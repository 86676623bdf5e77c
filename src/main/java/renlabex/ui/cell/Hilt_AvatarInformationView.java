/*
 * Base view that injects its AvatarInformationView subclass during construction. Each constructor
 * runs the matching CircleImageView constructor, then inject() unless the view is in edit mode.
 * inject() casts itself to a component holder, takes that component as an
 * AvatarInformationView_GeneratedInjector and injects itself.
 */
package renlabex.ui.cell;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import renlabex.ui.CircleImageView;

public abstract class Hilt_AvatarInformationView extends CircleImageView {
  /**
   * Guard that makes inject() run its work at most once per view.
   */
  private boolean injected = false;

  Hilt_AvatarInformationView(Context context) {
    super(context);
    // Edit mode is Android's layout-preview flag; injection is skipped there.
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_AvatarInformationView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_AvatarInformationView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a repeated call returns at once.
      injected = true;
      ((AvatarInformationView_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
          .generatedComponent())
          .injectAvatarInformationView((AvatarInformationView) UnsafeCasts.unsafeCast(this));
    }
  }
}
