/*
 * Defines what the planning show screen binds to: routing through PlanningShowRoute, state and
 * refresh view models, the web view client, listener and JavaScript interfaces to attach, LiveData
 * for the title and the URL to load, and three user actions.
 */
package renlabex.ui.planning

import android.webkit.WebViewClient

import androidx.lifecycle.LiveData

import im.delight.android.webview.AdvancedWebView

import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.state.StateViewModel

interface PlanningShowViewModel : RoutingViewModel<PlanningShowRoute> {
    val stateViewModel: StateViewModel
    val refreshViewModel: RefreshViewModel

    val webViewClient: WebViewClient
    val webViewListener: AdvancedWebView.Listener
    val javascriptInterfaces: List<LorbeTraShowJavascriptInterfaces.Interface>
    val title: LiveData<out CharSequence>
    val loadUrl: LiveData<String>

    fun closeTapped()
    fun clearNotificationGroup()
    fun openPlanInWeb()
}
