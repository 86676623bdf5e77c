/*
 * Drives the screen for linking content to a note, using a selection service as its single source
 * of state. The init block reads the navigation args from the saved state, seeds the service with
 * the existing selection and registers it. It then derives the title, the centre and child pair
 * and the raw selection stream from the service and the args. Toggles go straight to the service.
 * A done tap travels through a relay that takes one snapshot of the selection and routes Done with
 * it, while cancel routes Dismiss without reading the selection.
 */
package renlabex.ui.editor.note.contentLinker

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import renlabex.R
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.linker.ContentLinkerItemType
import renlabex.data.service.linker.ContentLinkerSelectionService
import renlabex.data.service.preview.ContentPreview
import renlabex.data.service.user.ChildDescriptor
import renlabex.ui.base.viewmodel.ContextProvidingViewModel
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData

class ContentLinkerViewModelImpl @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    private val contentLinkerService: ContentLinkerSelectionService
) : FeatureViewModel<ContentLinkerRoute>(application), ContentLinkerViewModel, ContextProvidingViewModel {

    /**
     * A PublishRelay never errors or completes, so the done pipeline built in init stays live for
     * every tap.
     */
    private val doneTappedRelay = PublishRelay.create<Unit>()

    override val title: LiveData<out CharSequence>
    override val centreChildContext: LiveData<Pair<CentreDescriptor, ChildDescriptor>>
    override val rawSelectedItemsObservable: Observable<Set<ContentLinkerItemType>>

    init {
        val args = ContentLinkerFragmentArgs.fromSavedStateHandle(savedStateHandle)
        // The service is seeded before any stream below is built from it, so the first title and
        // selection already include the prior links.
        contentLinkerService.setExistingSelection(args.existingSelection.toList())

        registerService(contentLinkerService)

        // A count below one uses the unselected title, exactly one uses the single title, and a
        // count of 3 uses the plural string formatted with 3.
        title = contentLinkerService.itemCountObservable.map { count ->
            when {
                count < 1 -> getString(R.string.content_linker_unselected_title)
                count == 1 -> getString(R.string.content_linker_select_title)
                else -> getString(R.string.content_linker_multiple_selected_title, count)
            }
        }.toLiveData()

        // A single emission built from the args, so this value never changes while the screen is
        // open.
        centreChildContext = Observable.just(
            Pair(
                first = args.centreDescriptor,
                second = args.childDescriptor,
            )
        ).toLiveData()

        // Selection changes reach observers on the main thread.
        rawSelectedItemsObservable = contentLinkerService.rawSelectedItemsObservable
            .observeOnMain()

        // Each tap on done takes a single snapshot of the current selection
        val selectionEvents = doneTappedRelay.switchMap {
            // switchMap drops an unfinished snapshot if another tap arrives first, and take(1)
            // ends each snapshot so later toggles cannot route again.
            contentLinkerService.selectedItemsObservable.take(1)
        }
        // Each snapshot is a pair of linked posts and items, and autoDispose ties this
        // subscription to the view model's lifetime.
        selectionEvents
            .observeOnMain()
            .subscribe { (linkedPosts, items) ->
                route(ContentLinkerRoute.Done(linkedPosts, items))
            }
            .autoDispose(this)
    }

    override fun toggleItem(itemType: ContentLinkerItemType, preview: ContentPreview) {
        contentLinkerService.toggleSelection(itemType, preview)
    }

    /**
     * This does not route itself; Done is routed only after the relay pipeline in init has read
     * the selection.
     */
    override fun doneTapped() {
        doneTappedRelay.accept(Unit)
    }

    override fun cancelTapped() {
        route(ContentLinkerRoute.Dismiss)
    }
}
