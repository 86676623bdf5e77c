/*
 * Supplies the yellow banner for the routines collections overview. The three colour streams are
 * constants. The title pairs the latest error with the overview state and shows text only in the
 * Error state. The icon stream never carries an image. Both the title and the icon are delivered
 * through observeOnMain.
 */
package com.renlabex.education.android.ui.home.routines.child

import android.content.Context
import com.davemorrissey.labs.subscaleview.ImageSource
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.ui.cell.ColorRes
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.R
import com.renlabex.education.android.ui.collection.CollectionsOverviewState
import com.renlabex.education.android.ui.collection.CollectionsOverviewStateViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

internal class RoutinesCollectionOverviewStateViewModel(
    context: Context,
    stateObservable: Observable<CollectionsOverviewState>,
    errorObservable: Observable<Optional<DataError?>>,
) : CollectionsOverviewStateViewModel {
    override val textColorObservable: Observable<Optional<ColorSource?>> =
        Observable.just(Optional.of(ColorRes(R.color.banner_yellow_foreground)))
    override val backgroundColorObservable: Observable<Optional<ColorSource?>> =
        Observable.just(Optional.of(ColorRes(R.color.banner_yellow_background)))
    override val borderColorObservable: Observable<Optional<ColorSource?>> =
        Observable.just(Optional.of(ColorRes(R.color.banner_yellow_foreground)))
    override val titleObservable: Observable<Optional<String?>> =
        observeOnMain(Observable.combineLatest(errorObservable.startWithItem(Optional.empty()), stateObservable,
            BiFunction<Optional<DataError?>, CollectionsOverviewState, Optional<String?>> { error, state ->
                when (state) {
                    // Only Error shows text. A present error goes through defaultError, which also
                    // receives the routines activity string. An absent error unwraps to null and
                    // gives an empty Optional.
                    CollectionsOverviewState.Error -> error.unwrap()
                        ?.defaultError(context, context.getString(R.string.routines_child_index_activity))
                        .toOptional()
                    // The other states give an empty string rather than an empty Optional.
                    CollectionsOverviewState.Loading,
                    CollectionsOverviewState.Normal,
                    CollectionsOverviewState.Stale -> Optional.of("")
                }
            }).distinctUntilChanged().replayingShare())
    override val iconObservable: Observable<Optional<ImageSource>> =
        observeOnMain(stateObservable.map {
            when (it) {
                // Every state maps to an empty Optional, so no icon is ever shown.
                CollectionsOverviewState.Error, CollectionsOverviewState.Loading, CollectionsOverviewState.Normal, CollectionsOverviewState.Stale -> Optional.empty<ImageSource>()
            }
        }.distinctUntilChanged())

}
