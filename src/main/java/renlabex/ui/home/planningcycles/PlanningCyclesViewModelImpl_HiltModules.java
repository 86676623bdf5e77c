/*
 * Places PlanningCyclesViewModelImpl into two maps keyed lazily by its class. BindsModule adds it
 * to a ViewModel map, and KeyModule adds true to a Boolean map.
 */
package renlabex.ui.home.planningcycles;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PlanningCyclesViewModelImpl_HiltModules {
  /**
   * Private constructors keep this holder and its modules from being instantiated, so only their
   * annotations and static members are used.
   */
  private PlanningCyclesViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PlanningCyclesViewModelImpl.class)
    public abstract ViewModel binds(PlanningCyclesViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PlanningCyclesViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
