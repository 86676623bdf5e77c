/*
 * Routes arrive through RoutingViewModel typed to DashboardRoute, and the view reports the
 * permission result back through notificationPermissionGranted.
 */
package renlabex.ui.dashboard

import io.reactivex.rxjava3.core.Observable
import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.dashboard.message.AppMessageViewModel

interface DashboardViewModel : RoutingViewModel<DashboardRoute> {

    fun notificationPermissionGranted(isGranted: Boolean)

    val showAppMessageObservable: Observable<AppMessageViewModel>
}
