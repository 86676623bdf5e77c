package renlabex.ui.home.context.families;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import renlabex.ui.state.StatefulFragment;
import renlabex.ui.state.StateViewModel;

/**
 * Its base attaches the fragment's component; this class only adds the fragment's own member
 * injection, run once from the base's onAttach.
 */
public abstract class Hilt_HomeContextFragment<T extends StateViewModel> extends StatefulFragment<T> {
  private boolean injected = false;

  Hilt_HomeContextFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((HomeContextFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectHomeContextFragment((HomeContextFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
