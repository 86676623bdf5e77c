/*
 * Pairs the class-key name, held as a string, with a static field of type DashboardViewModelImpl.
 */
package renlabex.ui.dashboard;

public final class DashboardViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
    static DashboardViewModelImpl keepFieldType;
    public static String lazyClassKeyName = "renlabex.ui.dashboard.DashboardViewModelImpl";
}
