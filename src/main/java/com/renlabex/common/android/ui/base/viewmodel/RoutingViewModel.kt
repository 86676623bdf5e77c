/*
 * Exposes requested routes as LiveData and accepts new routes through route.
 */
package com.renlabex.common.android.ui.base.viewmodel

import androidx.lifecycle.LiveData

interface RoutingViewModel<Route> : CommonRoutingViewModel {
  val routeRequested: LiveData<Route>
  fun route(route: Route)
}
