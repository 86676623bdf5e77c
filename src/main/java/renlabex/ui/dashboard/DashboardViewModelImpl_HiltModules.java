/*
 * Registers DashboardViewModelImpl in two maps keyed by its class. BindsModule maps that key to
 * the instance, exposed as a ViewModel, and KeyModule maps the same key to true.
 */
package renlabex.ui.dashboard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DashboardViewModelImpl_HiltModules {

    @dagger.Module
    public static abstract class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(DashboardViewModelImpl.class)
        public abstract ViewModel binds(DashboardViewModelImpl dashboardViewModelImpl);
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(DashboardViewModelImpl.class)
        public static boolean provide() {
            return true;
        }
    }

    /**
     * The private constructor keeps this container class from being instantiated.
     */
    private DashboardViewModelImpl_HiltModules() {
    }
}
