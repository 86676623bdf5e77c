/*
 * Registers TemplateSelectorViewModelImpl in Hilt's view model maps under a lazy class key.
 * BindsModule puts the view model into a map of ViewModel bindings. KeyModule puts true under the
 * same key in a Boolean map, which marks the class as present.
 */
package renlabex.ui.editor.story.toolbar.template.tooltip;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TemplateSelectorViewModelImpl_HiltModules {
  private TemplateSelectorViewModelImpl_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(TemplateSelectorViewModelImpl.class)
    public abstract ViewModel binds(TemplateSelectorViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(TemplateSelectorViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
