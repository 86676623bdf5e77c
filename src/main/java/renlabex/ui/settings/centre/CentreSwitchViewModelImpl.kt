/*
 * Builds the centre switch screen's cell list from CentreSwitchService. Each emitted list of
 * CentreDescriptor values goes through applyDiffToList into Standard cells, is moved to the main
 * thread and is exposed as LiveData. The same service is passed to FeatureViewModel as its only
 * feature service.
 */
package renlabex.ui.settings.centre

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import javax.inject.Inject
import renlabex.data.service.centre.CentreSwitchService
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData

class CentreSwitchViewModelImpl @Inject constructor(
    application: Application,
    centreSwitchService: CentreSwitchService,
) : FeatureViewModel<Nothing>(application, listOf(centreSwitchService)), CentreSwitchViewModel {
    override val dataSource: LiveData<List<CentreSwitchCell>> = centreSwitchService.centresObservable
        .applyDiffToList<CentreDescriptor, CentreSwitchCell> {
            Standard(
                viewModel = CentreSwitchCellViewModel(
                    descriptor = it,
                    previewObservable = centreSwitchService.centrePreviewObservable(it)
                        .observeOnMain()
                        .replayingShare(),
                    service = centreSwitchService
                ),
            )
        }
        .observeOnMain()
        .toLiveData()
}
