/*
 * Declares the one method through which a DashboardBottomNavigationView receives its injected
 * dependencies.
 */
package renlabex.ui.dashboard;

public interface DashboardBottomNavigationView_GeneratedInjector {
    void injectDashboardBottomNavigationView(DashboardBottomNavigationView unsafeCast);
}
