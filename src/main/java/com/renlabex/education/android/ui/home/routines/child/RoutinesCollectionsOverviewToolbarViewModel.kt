/*
 * Builds the routines collections toolbar from a CollectionProviderService. Collection descriptors
 * become a shared list of item view models. That list, together with the service's working and
 * error flags, yields a debounced overview state, and that state drives one banner view model. The
 * toolbar is visible only with more than one collection and the UseCollections ability.
 * collectionItemsObservable is declared first because the later properties read it while the
 * object is being constructed.
 */
package com.renlabex.education.android.ui.home.routines.child

import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.education.android.data.service.feature.routines.entity.CentreRoutinesAbilities
import com.renlabex.education.android.data.service.feature.routines.state.CollectionProviderService
import com.renlabex.education.android.ui.collection.CollectionItemViewModel
import com.renlabex.education.android.ui.collection.CollectionsOverviewState
import com.renlabex.education.android.ui.collection.CollectionsOverviewStateViewModel
import com.renlabex.education.android.ui.collection.debounceState
import com.renlabex.education.android.ui.collection.CollectionsOverviewToolbarViewModel
import com.renlabex.common.android.data.service.DataError
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3

internal class RoutinesCollectionsOverviewToolbarViewModel(
    context: Context,
    childIndexService: CollectionProviderService,
) : CollectionsOverviewToolbarViewModel {
    /**
     * After scanDiff, applyDiffToList turns each descriptor into a
     * RoutinesCollectionItemViewModel. replayingShare shares one upstream subscription between the
     * state and visibility streams and replays the latest list.
     */
    override val collectionItemsObservable: Observable<List<CollectionItemViewModel>> =
        observeOnMain(childIndexService.collectionsObservable.scanDiff()
            .applyDiffToList {
                RoutinesCollectionItemViewModel(
                    context = context,
                    descriptor = it,
                    childIndexService = childIndexService,
                )
            }.replayingShare())

    override val stateObservable: Observable<CollectionsOverviewState> =
        Observable.combineLatest(childIndexService.workingObservable,
            childIndexService.errorObservable,
            collectionItemsObservable.map {
                !it.isEmpty()
            }, Function3 { working: Boolean, error: Optional<DataError?>, hasCollectionItems: Boolean ->
            var state = CollectionsOverviewState.Normal
            // Working takes priority over errors, so working with an error present still gives
            // Loading. Otherwise an error gives Stale when items exist and Error when the list is
            // empty. With no error the state stays Normal.
            if (working) state = CollectionsOverviewState.Loading else if (error.isPresent) {
                state =
                    if (hasCollectionItems) CollectionsOverviewState.Stale else CollectionsOverviewState.Error
            }
            state
        }).debounceState()
    /**
     * The banner is created once. It receives the debounced state and the service's
     * configurationErrorObservable, not errorObservable, so its title shows configuration errors.
     */
    override val stateViewModelObservable: Observable<Optional<CollectionsOverviewStateViewModel?>> =
        Observable.just(RoutinesCollectionOverviewStateViewModel(context,
            stateObservable,
            childIndexService.configurationErrorObservable).toOptional())

    /**
     * With one collection the toolbar is hidden whatever the abilities allow. combineLatest emits
     * nothing until both streams have emitted.
     */
    override val isVisibleObservable: Observable<Boolean> =
        observeOnMain(Observable.combineLatest(collectionItemsObservable.map { it.size > 1 }
            .distinctUntilChanged(),
            childIndexService.abilitiesObservable.map { it.can(CentreRoutinesAbilities.Ability.UseCollections) }
                .distinctUntilChanged(), BiFunction { configured: Boolean, abilities: Boolean ->
            configured && abilities
        }))

}
