package renlabex.ui.media.show;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import renlabex.ui.base.BaseFragment;

/**
 * Injects the video fragment's own fields once BaseFragment has given it a component on attach.
 */
public abstract class Hilt_MediaShowVideoFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_MediaShowVideoFragment() {
    super();
  }

  @Override
  protected void inject() {
    // The flag makes injection happen only once, although both onAttach overloads call inject().
    if (!injected) {
      injected = true;
      ((MediaShowVideoFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectMediaShowVideoFragment((MediaShowVideoFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
