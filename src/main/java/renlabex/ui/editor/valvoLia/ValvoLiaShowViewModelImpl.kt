/*
 * Builds the show screen's state: the descriptor is read from the saved state, a show service is
 * created for it, and its preview stream is mapped into title and description LiveData delivered
 * on the main thread.
 */
package renlabex.ui.editor.valvoLia

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.jakewharton.rx3.replayingShare
import javax.inject.Inject
import renlabex.data.service.feature.valvolia.entity.ValvoLiaShowService
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData

class ValvoLiaShowViewModelImpl @Inject constructor(
  application: Application,
  valvoLiaShowServiceFactory: ValvoLiaShowService.Factory,
  savedStateHandle: SavedStateHandle
) : FeatureViewModel<Nothing>(application), ValvoLiaShowViewModel {
  override val title: LiveData<out CharSequence>
  override val description: LiveData<out CharSequence>

  init {
    // fromSavedStateHandle throws when the descriptor is missing or null, so construction of this
    // view model fails in that case.
    val valvoLiaShowService = valvoLiaShowServiceFactory.create(
        valvoLiaDescriptor = ValvoLiaShowFragmentArgs.fromSavedStateHandle(savedStateHandle)
            .valvoLiaDescriptor
    )
    // replayingShare lets both mapped streams share one upstream subscription, and a late
    // subscriber gets the latest preview.
    val observable = valvoLiaShowService.previewObservable.replayingShare()
    // A null name becomes an empty string, so the UI never receives null text.
    title = observable.map { it.name ?: "" }
        .observeOnMain()
        .toLiveData()
    description = observable.map { it.description ?: "" }
        .observeOnMain()
        .toLiveData()
  }
}
