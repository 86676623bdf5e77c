/*
 * Builds the reactive state behind the routines collections toolbar from a
 * CollectionProviderService: the list of collection item view models, a loading, error or stale
 * state, a state view model and a visibility flag. Everything is wired up once in the init block.
 * The item list is built first, because the state and visibility streams both derive from it. It
 * is shared through replayingShare, so those derived streams reuse one upstream subscription and
 * get the latest list when they subscribe.
 */
package renlabex.ui.home.routines.child

import android.content.Context
import centre.data.Centre
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3
import java.util.Optional
import renlabex.data.service.feature.routines.editor.child.RoutinesEventEditorSelectChildrenServiceImpl
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor
import renlabex.data.service.feature.routines.entity.CentreRoutinesAbilities
import renlabex.data.service.feature.routines.state.CollectionProviderService
import renlabex.ui.collection.CollectionItemViewModel
import renlabex.ui.collection.CollectionsOverviewState
import renlabex.ui.collection.CollectionsOverviewStateViewModel
import renlabex.ui.collection.CollectionsOverviewToolbarViewModel
import renlabex.ui.collection.debounceState
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.toOptional

class RoutinesCollectionsOverviewToolbarViewModel(
    context: Context,
    childIndexService: CollectionProviderService
) : CollectionsOverviewToolbarViewModel {
    override val collectionItemsObservable: Observable<List<CollectionItemViewModel>>

    override val isVisibleObservable: Observable<Boolean>

    override val stateObservable: Observable<CollectionsOverviewState>

    override val stateViewModelObservable: Observable<Optional<CollectionsOverviewStateViewModel>>

    init {
        // The path depends on the runtime type of the service. Only the select-children
        // implementation exposes a centre stream, so only it filters collections by centre.
        // combineLatest waits until both the collections and the centre have emitted once.
        collectionItemsObservable = if (childIndexService is RoutinesEventEditorSelectChildrenServiceImpl) {
            Observable.combineLatest(
                childIndexService.collectionsObservable,
                childIndexService.centreObservable,
                BiFunction<List<CentreCollectionDescriptor>, Centre, List<CollectionItemViewModel>> { collection, centre ->

                    // Centres that belong to an office only show the "all" collections
                    val filteredCollection = if (centre.office_id != null) {

                        // Matching ignores case, so "ALL" or "All_Children" are kept too.
                        collection.filter { item ->
                            item.id.equals("all", true)
                                    || item.id.equals("all_children", true)
                        }
                    } else {
                        collection
                    }

                    filteredCollection.map {
                        RoutinesCollectionItemViewModel(
                            context,
                            it,
                            childIndexService
                        )
                    }
                }
            )
                .distinctUntilChanged()
                .replayingShare()
                .observeOnMain()
        } else {
            // Other services skip centre filtering. Descriptors go through scanDiff and
            // applyDiffToList, whose lambda wraps each descriptor it receives in a
            // RoutinesCollectionItemViewModel.
            childIndexService.collectionsObservable
                .scanDiff()
                .applyDiffToList<CentreCollectionDescriptor, CollectionItemViewModel> { RoutinesCollectionItemViewModel(context, it, childIndexService) }
                .replayingShare()
                .observeOnMain()
        }

        // Nothing is emitted until working, error and the item list have each emitted at least
        // once.
        stateObservable = Observable.combineLatest(
            childIndexService.workingObservable,
            childIndexService.errorObservable,
            collectionItemsObservable.map { list -> !list.isEmpty() },
            Function3 { isWorking, error, contentHasLoaded ->
                when {
                    isWorking -> CollectionsOverviewState.Loading
                    // Working takes precedence over any error. An error with items already on
                    // screen is Stale, not Error. For example, working false, error present and 2
                    // items gives Stale, while 0 items gives Error.
                    error.isPresent -> if (contentHasLoaded) CollectionsOverviewState.Stale else CollectionsOverviewState.Error
                    else -> CollectionsOverviewState.Normal
                }
            }
        ).debounceState()

        // Emits exactly once, and the Optional is always present. The wrapped view model follows
        // stateObservable and the configuration errors on its own.
        stateViewModelObservable = Observable.just<Optional<CollectionsOverviewStateViewModel>>(
            RoutinesCollectionOverviewStateViewModel(
                context,
                stateObservable,
                childIndexService.configurationErrorObservable
            ).toOptional()
        )

        // The toolbar shows only when the centre has the UseCollections ability and there are at
        // least two items after filtering. A single collection hides it even when the ability is
        // granted. An office centre keeping both "all" collections counts as 2.
        isVisibleObservable = Observable.combineLatest(
            collectionItemsObservable
                .map { list -> list.size > 1 }
                .distinctUntilChanged(),
            childIndexService
                .abilitiesObservable
                .map { abilities -> abilities.can(CentreRoutinesAbilities.Ability.UseCollections) }
                .distinctUntilChanged(),
            BiFunction { hasMoreThanOneCollection: Boolean, centreUsesCollections: Boolean ->
                centreUsesCollections && hasMoreThanOneCollection
            }
        )
            .observeOnMain()
    }

}
