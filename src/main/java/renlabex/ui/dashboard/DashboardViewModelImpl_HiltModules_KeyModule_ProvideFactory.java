/*
 * Returns the KeyModule's constant true as a Boolean through one shared factory instance. create
 * hands out InstanceHolder.INSTANCE, which class initialization builds the first time the holder
 * is touched.
 */
package renlabex.ui.dashboard;

import dagger.internal.Factory;

public final class DashboardViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

    private static final class InstanceHolder {
        static final DashboardViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new DashboardViewModelImpl_HiltModules_KeyModule_ProvideFactory();
    }

    @Override
    public Boolean get() {
        // Boxes the primitive result of provide into a Boolean.
        return provide();
    }

    public static DashboardViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return DashboardViewModelImpl_HiltModules.KeyModule.provide();
    }
}
