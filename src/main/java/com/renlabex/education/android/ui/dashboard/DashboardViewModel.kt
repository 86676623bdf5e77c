/*
 * Contract the dashboard screen observes: DashboardRoute navigation plus a stream of in-app
 * messages to display.
 */
package com.renlabex.education.android.ui.dashboard

import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.common.android.ui.dashboard.message.AppMessageViewModel
import io.reactivex.rxjava3.core.Observable

interface DashboardViewModel : RoutingViewModel<DashboardRoute> {
  val showAppMessageObservable: Observable<AppMessageViewModel>

  /**
   * Receives the user's answer to the notification permission prompt.
   */
  fun notificationPermissionGranted(isGranted: Boolean)
}
