/*
 * Publishes requested routes as LiveData and accepts new route requests.
 */
package renlabex.ui.base.viewmodel

import androidx.lifecycle.LiveData

interface RoutingViewModel<Route> : CommonRoutingViewModel {
  val routeRequested: LiveData<Route>
  fun route(route: Route)
}
