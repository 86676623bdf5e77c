/*
 * Turns the service's stream of centre lists into LiveData of cells, where each centre descriptor
 * becomes a Standard cell wrapping a CentreSwitchCellViewModel. The same service is also handed to
 * FeatureViewModel as its only listed service.
 */
package com.renlabex.education.android.ui.settings.centre

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.data.service.centre.CentreSwitchService
import javax.inject.Inject

class CentreSwitchViewModelImpl @Inject constructor(
  application: Application,
  centreSwitchService: CentreSwitchService
) : FeatureViewModel<Nothing>(application, listOf(centreSwitchService)), CentreSwitchViewModel {
  /**
   * Each descriptor is mapped through the lambda below. Its preview stream is moved to the main
   * thread and wrapped in replayingShare, so every subscriber shares one upstream subscription and
   * a late subscriber gets the last preview at once.
   */
  override val dataSource: LiveData<List<CentreSwitchCell>> =
      centreSwitchService.centresObservable
          .applyDiffToList { descriptor ->
            val centrePreview =
                centreSwitchService.centrePreviewObservable(
                    centre = descriptor).observeOnMain()
                .replayingShare()
            // Each cell carries its own descriptor, its shared preview stream and the common
            // service.
            Standard(
                CentreSwitchCellViewModel(
                    descriptor = descriptor,
                    previewObservable = centrePreview,
                    service = centreSwitchService))
          }
          .observeOnMain()
          .toLiveData()
}
