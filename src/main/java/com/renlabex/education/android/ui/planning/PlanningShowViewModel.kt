/*
 * Declares what the planning screen's view consumes. That is state and refresh sub-models, a
 * WebView client, listener and JavaScript bridges to install, a title and a URL to observe, and
 * three user actions. Routing goes through RoutingViewModel with PlanningShowRoute values.
 */
package com.renlabex.education.android.ui.planning

import android.webkit.WebViewClient

import androidx.lifecycle.LiveData

import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.state.StateViewModel

import im.delight.android.webview.AdvancedWebView

interface PlanningShowViewModel : RoutingViewModel<PlanningShowRoute> {
    val stateViewModel: StateViewModel
    val refreshViewModel: RefreshViewModel
    val webViewClient: WebViewClient
    val webViewListener: AdvancedWebView.Listener
    val javascriptInterfaces: List<LorbeTraShowJavascriptInterfaces.Interface>

    val title: LiveData<out CharSequence>
    val loadUrl: LiveData<String>

    fun clearNotificationGroup()
    fun openPlanInWeb()
    fun closeTapped()
}
