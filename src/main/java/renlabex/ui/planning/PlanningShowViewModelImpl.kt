/*
 * Backs the planning show screen with a LorbeTraShowService built for the descriptor in the
 * navigation arguments. That service feeds everything else: its work and error streams drive the
 * state view model, and its web client and listener are exposed directly. Its preview and URL
 * streams become LiveData, and its requests to open external URLs become ViewDocument routes. The
 * user actions map to Dismiss, to ViewDocument or to clearing notifications.
 */
package renlabex.ui.planning

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.SavedStateHandle

import javax.inject.Inject

import renlabex.R
import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import renlabex.data.service.feature.lorbetra.show.LorbeTraShowService
import renlabex.data.service.notification.NotificationHelper
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.base.viewmodel.replayingShareForever
import renlabex.ui.defaultError
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.refresh.SimpleRefreshViewModel
import renlabex.ui.state.CommonStateViewModel
import renlabex.ui.state.ErrorStateContentViewModel
import renlabex.ui.state.StateViewModel
import renlabex.ui.suggestedRemedy
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData
import renlabex.utility.extension.unwrap

@SuppressLint("CheckResult")
class PlanningShowViewModelImpl @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    planningShowServiceFactory: LorbeTraShowService.Factory,

    private val notificationHelper: NotificationHelper
) : FeatureViewModel<PlanningShowRoute>(application), PlanningShowViewModel {

    private val lorbeTraDescriptor: LorbeTraDescriptor =
        PlanningShowFragmentArgs.fromSavedStateHandle(savedStateHandle)
            .lorbeTraDescriptor
    /**
     * Must stay declared above every property that reads planningShowService, because Kotlin runs
     * property initializers top to bottom and an earlier reader would see it still uninitialized.
     */
    private val planningShowService: LorbeTraShowService = planningShowServiceFactory.create(lorbeTraDescriptor).also {
        registerService(it)
    }

    override val stateViewModel: StateViewModel = CommonStateViewModel(
        countableWorkService = planningShowService,
        errorViewModel = ErrorStateContentViewModel(
            errorInformationObservable = planningShowService.errorObservable
                .filterNull()
                .map {
                    // Each emitted error becomes a title, a suggested remedy and a refresh action;
                    // choosing that action calls planningShowService.refresh() through _action.
                    BaseErrorInformation(
                        title = it.defaultError(context, getString(R.string.planning_show_activity)),
                        message = it.suggestedRemedy(context),
                        action = getString(R.string.refresh_action)
                    )
                },
            _action = { planningShowService.refresh() }
        )
    )

    override val refreshViewModel: RefreshViewModel = SimpleRefreshViewModel(
        planningShowService
    )

    override val webViewClient = planningShowService.webViewClient
    override val webViewListener = planningShowService.webViewListener
    /**
     * Passes this view model as the routingViewModel, so any route the interfaces emit goes
     * through the same route() used in this class.
     */
    override val javascriptInterfaces: List<LorbeTraShowJavascriptInterfaces.Interface> =
        LorbeTraShowJavascriptInterfaces.createDefaultJavascriptInterfaces(
            routingViewModel = this@PlanningShowViewModelImpl,
            lorbeTraShowService = planningShowService
        )

    /**
     * If the preview unwraps to null or has no subtitle, for example before any preview arrives,
     * the title falls back to planning_show_default_title.
     */
    override val title = planningShowService.previewObservable
        .replayingShareForever(this)
        .observeOnMain()
        .map {
            val preview = it.unwrap()
            preview?.subtitle ?: getString(R.string.planning_show_default_title)
        }
        .toLiveData()
    override val loadUrl = planningShowService.loadUrlObservable.observeOnMain().toLiveData()

    /**
     * Runs after all property initializers above, so planningShowService exists here; autoDispose
     * ties the subscription to this view model.
     */
    init {
        planningShowService.openExternalUrlObservable
            .observeOnMain()
            .subscribe {
                // External URLs open as documents with unknown content type and file name.
                route(PlanningShowRoute.ViewDocument(it, null, null))
            }
            .autoDispose(this)
    }

    //-------------------------------------------
    // region PlanningShowViewModel Functions
    //-------------------------------------------

    override fun openPlanInWeb() {
        // Uses the same ViewDocument route for the plan's own web address, lorbeTraUrl.
        route(PlanningShowRoute.ViewDocument(planningShowService.lorbeTraUrl, null, null))
    }

    override fun closeTapped() = route(PlanningShowRoute.Dismiss)
    /**
     * Clears only the notifications tied to this screen's lorbeTraDescriptor.
     */
    override fun clearNotificationGroup() { notificationHelper.clearNotifications(lorbeTraDescriptor) }

    // endregion
}
