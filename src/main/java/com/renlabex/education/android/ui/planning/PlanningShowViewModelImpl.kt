/*
 * Backs the planning screen by wrapping a LorbeTraShowService built for the descriptor read from
 * the navigation arguments. That service feeds everything else: loading and error state,
 * pull-to-refresh, the WebView client and listener, the JavaScript bridges, the title from its
 * preview, and the URLs to load. External URLs emitted by the service and the open-in-web action
 * both become ViewDocument routes, while closing routes Dismiss. Kotlin runs property initializers
 * top to bottom, so the descriptor and service must stay declared before every member that reads
 * them.
 */
package com.renlabex.education.android.ui.planning

import android.app.Application
import android.webkit.WebViewClient

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import com.renlabex.common.android.ui.DataErrorStringsKt.defaultError
import com.renlabex.common.android.ui.DataErrorStringsKt.suggestedRemedy
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModelKt.autoDispose
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModelKt.replayingShareForever
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.refresh.SimpleRefreshViewModel
import com.renlabex.common.android.ui.state.CommonStateViewModel
import com.renlabex.common.android.ui.state.ErrorStateContentViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.utility.extension.OptionalExtensionsKt.unwrap
import com.renlabex.common.android.utility.extension.rx.RxJavaExtensionsKt.filterNull
import com.renlabex.common.android.utility.extension.rx.RxJavaExtensionsKt.observeOnMain
import com.renlabex.common.android.utility.extension.rx.RxJavaExtensionsKt.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.lorbetra.show.LorbeTraShowService
import com.renlabex.education.android.data.service.notification.NotificationHelper

import im.delight.android.webview.AdvancedWebView

import javax.inject.Inject

class PlanningShowViewModelImpl @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    planningShowServiceFactory: LorbeTraShowService.Factory,
    private val notificationHelper: NotificationHelper
) : FeatureViewModel<PlanningShowRoute>(application), PlanningShowViewModel {

    /**
     * Read once from the navigation arguments held in the saved state handle; the same descriptor
     * builds the service and targets notification clearing.
     */
    private val lorbeTraDescriptor: LorbeTraDescriptor =
        PlanningShowFragmentArgs.fromSavedStateHandle(savedStateHandle).lorbeTraDescriptor
    /**
     * Created for this descriptor by the injected factory and handed to registerService before any
     * other member subscribes to it.
     */
    private val planningShowService: LorbeTraShowService = planningShowServiceFactory.create(lorbeTraDescriptor)
        .also { registerService(it) }

    /**
     * Combines the service's state with an error view. Each non-null DataError becomes a message
     * built with the planning activity name, a suggested remedy and a refresh label, and pressing
     * retry calls refresh on the service.
     */
    override val stateViewModel: StateViewModel = CommonStateViewModel(
        planningShowService,
        ErrorStateContentViewModel(
            planningShowService.errorObservable.filterNull()
                .map { error: DataError ->
                    BaseErrorInformation(
                        defaultError(error, context, getString(R.string.planning_show_activity)),
                        suggestedRemedy(error, context),
                        getString(R.string.refresh_action)
                    )
                },
            retryActionCallback = { planningShowService.refresh() }
        )
    )

    /**
     * Pull-to-refresh acts on the same service instance that stateViewModel observes.
     */
    override val refreshViewModel: RefreshViewModel = SimpleRefreshViewModel(service = planningShowService)

    /**
     * The WebView client and listener come straight from the service, so this class adds no page
     * handling of its own.
     */
    override val webViewClient: WebViewClient = planningShowService.webViewClient
    override val webViewListener: AdvancedWebView.Listener = planningShowService.webViewListener
    /**
     * The bridges receive both this view model and the service. this escapes during construction,
     * so only the members declared above are initialized when the factory runs.
     */
    override val javascriptInterfaces = LorbeTraShowJavascriptInterfaces.createDefaultJavascriptInterfaces(
        this,
        planningShowService
    )

    // Preview subtitle, or the default title when there is no preview or subtitle
    override val title: LiveData<out CharSequence> = planningShowService.previewObservable
        .replayingShareForever(this)
        .observeOnMain()
        .map { it.unwrap()?.subtitle ?: getString(R.string.planning_show_default_title) }
        .toLiveData()

    /**
     * Each URL the service emits is moved to the main thread before reaching LiveData observers.
     */
    override val loadUrl: LiveData<String> = planningShowService.loadUrlObservable
        .observeOnMain()
        .toLiveData()

    init {
        // External links from the web content are routed as documents to view
        planningShowService.openExternalUrlObservable
            .observeOnMain()
            .subscribe { url: String -> route(PlanningShowRoute.ViewDocument(url, null, null)) }
            .autoDispose(this)
    }

    /**
     * Opens the plan's own address, lorbeTraUrl from the service, as a document with unknown
     * content type and file name.
     */
    override fun openPlanInWeb() {
        route(PlanningShowRoute.ViewDocument(planningShowService.lorbeTraUrl, null, null))
    }

    override fun closeTapped() {
        route(PlanningShowRoute.Dismiss)
    }

    /**
     * Delegates to NotificationHelper with the descriptor from the navigation arguments.
     */
    override fun clearNotificationGroup() = notificationHelper.clearNotifications(lorbeTraDescriptor)
}
