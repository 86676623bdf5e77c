/*
 * Provides a standard cell view model whose streams come straight from constructor arguments. Each
 * default emits a single value through Observable.just: empty title, subtitle and avatar, a
 * single-line layout, the normal view state, no end accessory and not selected.
 */
package com.renlabex.common.android.ui.cell

import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable
import java.util.UUID

/**
 * Each instance built without an id gets its own random UUID, so pass an explicit uniqueId when
 * the same item must keep its identity.
 */
open class SimpleStandardCellViewModel(
    override val uniqueId: Any = UUID.randomUUID(),
    override val titleObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty()),
    override val subtitleObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty()),
    override val avatarImageObservable: Observable<Optional<ImageSource>> = Observable.just(Optional.empty()),
    override val listItemTypeObservable: Observable<ListItemType> = Observable.just(ListItemType.SingleLine),
    override val viewStateObservable: Observable<ViewState> = Observable.just(ViewState.Normal),
    override val endAccessoryViewModelObservable: Observable<Optional<StandardAccessoryViewModel>> = Observable.just(
        Optional.empty()
    ),
    override val isSelectedObservable: Observable<Boolean> = Observable.just(false),
    private val tapped: () -> Unit = {},
) : StandardCellViewModel {

    // Forwards taps to the constructor's lambda, which does nothing by default.
    override fun tapped() = tapped.invoke()
}
