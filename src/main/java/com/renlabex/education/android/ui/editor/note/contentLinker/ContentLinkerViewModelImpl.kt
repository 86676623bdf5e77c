/*
 * Backs the content linker screen: it reads its navigation arguments from the saved state, seeds
 * the selection service with the items already linked, and then derives every output from that
 * service. The title follows the item count, and the raw selection is forwarded on the main
 * thread. Each done tap reads the current selection once and routes it back as a Done result.
 * Cancel dismisses without returning anything.
 */
package com.renlabex.education.android.ui.editor.note.contentLinker

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.ui.base.viewmodel.ContextProvidingViewModel
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.data.service.linker.ContentLinkerItemType
import com.renlabex.education.android.data.service.linker.ContentLinkerSelectionService
import com.renlabex.education.android.data.service.preview.ContentPreview
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import kotlin.Pair
import kotlin.Unit

class ContentLinkerViewModelImpl @Inject constructor(
  application: Application,
  savedStateHandle: SavedStateHandle,
  private val contentLinkerService: ContentLinkerSelectionService
) : FeatureViewModel<ContentLinkerRoute>(application), ContentLinkerViewModel, ContextProvidingViewModel {

  override val title: LiveData<out CharSequence>
  override val centreChildContext: LiveData<Pair<CentreDescriptor, ChildDescriptor>>

  override val rawSelectedItemsObservable: Observable<Set<ContentLinkerItemType>>

  /**
   * Carries no data and only marks that done was tapped. Because the switchMap below drops an
   * unfinished read when a newer tap arrives, two quick taps produce a single route if the first
   * read has not emitted yet.
   */
  private val doneTappedRelay = PublishRelay.create<Unit>()

  init {
    // The existing selection and the centre and child descriptors all come from these navigation
    // arguments, so they must be present in the saved state when the view model is built.
    val args = ContentLinkerFragmentArgs.fromSavedStateHandle(savedStateHandle)

    // Initially selected items
    contentLinkerService.setExistingSelection(args.existingSelection.toList())
    registerService(contentLinkerService)

    title = contentLinkerService.itemCountObservable
      .map { count ->
        when {
          // Zero and any negative count get the unselected title. For example, 0 gives the
          // unselected title, 1 gives the single-select title, and 3 gives the multiple title
          // formatted with 3.
          count < 1 -> getString(com.renlabex.education.android.R.string.content_linker_unselected_title)
          count == 1 -> getString(com.renlabex.education.android.R.string.content_linker_select_title)
          else -> getString(com.renlabex.education.android.R.string.content_linker_multiple_selected_title, count)
        }
      }
      .toLiveData()

    // This is a one-value stream, so the centre and child pair stays fixed for the life of the
    // view model.
    centreChildContext = Observable.just(args.centreDescriptor to args.childDescriptor)
      .toLiveData()

    // Moved onto the main thread so observers can touch views directly.
    rawSelectedItemsObservable = contentLinkerService.rawSelectedItemsObservable
      .observeOnMain()

    // Each tap takes the current selection once and routes it back
    doneTappedRelay
      .switchMap { contentLinkerService.selectedItemsObservable.take(1) }
      .observeOnMain()
      .subscribe { (items, selected) ->
        route(ContentLinkerRoute.Done(items, selected))
      }
      .autoDispose(this)
  }

  override fun toggleItem(itemType: ContentLinkerItemType, preview: ContentPreview) {
    contentLinkerService.toggleSelection(itemType, preview)
  }

  override fun doneTapped() {
    doneTappedRelay.accept(Unit)
  }

  override fun cancelTapped() {
    // Dismiss carries no items, so selections toggled on this screen are not passed back.
    route(ContentLinkerRoute.Dismiss)
  }
}
