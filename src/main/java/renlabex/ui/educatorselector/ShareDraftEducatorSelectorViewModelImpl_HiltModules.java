/*
 * Places ShareDraftEducatorSelectorViewModelImpl into two Dagger multibound maps keyed by the same
 * lazy class key. KeyModule contributes a boolean marker, and BindsModule contributes the
 * implementation as a ViewModel.
 */
package renlabex.ui.educatorselector;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ShareDraftEducatorSelectorViewModelImpl_HiltModules {
  private ShareDraftEducatorSelectorViewModelImpl_HiltModules() {}

  @Module
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(ShareDraftEducatorSelectorViewModelImpl.class)
    public static boolean provide() {
      // Only the key's presence is meaningful; the boolean value itself is never varied.
      return true;
    }

    private KeyModule() {}
  }

  @Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(ShareDraftEducatorSelectorViewModelImpl.class)
    public abstract ViewModel binds(ShareDraftEducatorSelectorViewModelImpl vm);

    private BindsModule() {}
  }
}
