package renlabex.data.service.feature.settings.profile.changepassword;

import dagger.hilt.internal.UnsafeCasts;

import renlabex.ui.base.BaseDialogFragment;

/**
 * The base dialog fragment already holds the component; this only injects the subclass through its
 * own injector.
 */
public abstract class Hilt_ProfileSettingsChangePasswordDialogFragment extends BaseDialogFragment {
  private boolean injected = false;

  Hilt_ProfileSettingsChangePasswordDialogFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ProfileSettingsChangePasswordDialogFragment_GeneratedInjector) generatedComponent()).injectProfileSettingsChangePasswordDialogFragment((ProfileSettingsChangePasswordDialogFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
