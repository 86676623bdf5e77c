/*
 * Derives the routines index context from the home content service's context stream and exposes
 * the result as LiveData.
 */
package renlabex.ui.home.routines

import android.app.Application
import androidx.lifecycle.LiveData
import javax.inject.Inject
import renlabex.data.service.feature.centre.isAllDefault
import renlabex.data.service.feature.home.content.HomeContentService
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.replayingShareForever
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData

class RoutinesViewModelImpl @Inject constructor(
    application: Application,
    homeContentService: HomeContentService
) : FeatureViewModel<Nothing>(application, listOf(homeContentService)), RoutinesViewModel {

    override val indexContext: LiveData<RoutinesIndexContext>

    init {
        // Maps each context to whether its child is all default and drops repeats. It then picks
        // Child when true and Event otherwise, and delivers on the main thread. For example, true,
        // true, false yields Child, then Event.
        val indexContextStream = homeContentService.contextObservable
            .map { it.child.isAllDefault }
            .distinctUntilChanged()
            .map {
                if (it) {
                    RoutinesIndexContext.Child
                } else {
                    RoutinesIndexContext.Event
                }
            }
            .observeOnMain()
            .replayingShareForever(this)
        indexContext = indexContextStream.toLiveData()
    }
}
