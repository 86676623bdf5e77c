package renlabex.ui.settings.profile;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import renlabex.ui.base.BaseFragment;

/**
 * Its base attaches the fragment's component; this class only adds the fragment's own member
 * injection, run once from the base's onAttach.
 */
public abstract class Hilt_ProfileSettingsFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_ProfileSettingsFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ProfileSettingsFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectProfileSettingsFragment((ProfileSettingsFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
