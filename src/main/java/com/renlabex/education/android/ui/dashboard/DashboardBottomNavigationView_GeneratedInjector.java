/*
 * Declares one method that performs member injection on a given DashboardBottomNavigationView.
 */
package com.renlabex.education.android.ui.dashboard;

public interface DashboardBottomNavigationView_GeneratedInjector {
  void injectDashboardBottomNavigationView(
      DashboardBottomNavigationView dashboardBottomNavigationView);
}
