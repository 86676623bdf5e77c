package renlabex.ui.base;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects the master-detail fragment through the component its BaseFragment base sets up.
 */
public abstract class Hilt_MasterDetailFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_MasterDetailFragment() {
    super();
  }

  @Override
  protected void inject() {
    // Injects once, although both onAttach overloads run on older platforms.
    if (!injected) {
      injected = true;
      ((MasterDetailFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectMasterDetailFragment((MasterDetailFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
