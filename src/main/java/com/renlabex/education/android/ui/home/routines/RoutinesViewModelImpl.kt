/*
 * Turns the home content service's context stream into the routines index context: an all-default
 * child selection gives Child, anything else gives Event. The stream is moved to the main thread
 * and passed through replayingShareForever before being exposed as LiveData.
 */
package com.renlabex.education.android.ui.home.routines

import android.app.Application
import androidx.lifecycle.LiveData
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.replayingShareForever
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.data.service.feature.centre.isAllDefault
import com.renlabex.education.android.data.service.feature.home.HomeContentService
import javax.inject.Inject

class RoutinesViewModelImpl @Inject constructor(
    application: Application,
    homeContentService: HomeContentService
) : FeatureViewModel<Nothing>(
    application,
    listOf(homeContentService)
), RoutinesViewModel {

    /**
     * distinctUntilChanged works on the boolean, so the flags true, true, false yield only Child
     * then Event; context changes that leave the child all-default emit nothing.
     */
    override val indexContext: LiveData<RoutinesIndexContext> =
        homeContentService.contextObservable
            .map { it.child.isAllDefault }
            .distinctUntilChanged()
            // An all-default child selection shows the child index, otherwise the event index
            .map { isDefaultContext ->
                if (isDefaultContext) {
                    RoutinesIndexContext.Child
                } else {
                    RoutinesIndexContext.Event
                }
            }
            .observeOnMain()
            .replayingShareForever(this).toLiveData()
}
