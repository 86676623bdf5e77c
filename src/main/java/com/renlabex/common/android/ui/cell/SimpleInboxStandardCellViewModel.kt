/*
 * Provides an inbox cell view model whose streams all come straight from constructor arguments, so
 * callers pass only the ones they need. Each default is an Observable.just that emits one value
 * and completes: empty title, subtitle, avatar and date, a three-line layout, the normal view
 * state, no end accessory and not selected. The information icon defaults to a placeholder
 * drawable and the information color to black. Taps go to the supplied lambda.
 */
package com.renlabex.common.android.ui.cell

import com.renlabex.common.android.R
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.core.Observable
import java.util.UUID

/**
 * uniqueId defaults to a new random UUID for each instance, so two cells built without an id never
 * share one.
 */
open class SimpleInboxStandardCellViewModel(
    override val uniqueId: Any = UUID.randomUUID(),
    override val titleObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty()),
    override val subtitleObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty()),
    override val avatarImageObservable: Observable<Optional<ImageSource>> = Observable.just(Optional.empty()),
    override val listItemTypeObservable: Observable<ListItemType> = Observable.just(ListItemType.ThreeLine),
    override val viewStateObservable: Observable<ViewState> = Observable.just(ViewState.Normal),
    override val endAccessoryViewModelObservable: Observable<Optional<StandardAccessoryViewModel>> = Observable.just(
        Optional.empty()
    ),
    override val isSelectedObservable: Observable<Boolean> = Observable.just(false),
    private val tapped: () -> Unit = {},
    override val informationIconObservable: Observable<Optional<ImageSource>> =
        Observable.just(Drawable(R.drawable.circle_media_placeholder).toOptional()),
    override val informationColorObservable: Observable<Optional<ColorSource>> =
        Observable.just(ColorRes(android.R.color.black).toOptional()),
    override val dateObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty()),
) : InboxStandardCellViewModel {

    // Calls the constructor's tapped lambda, which does nothing unless one is passed.
    override fun tapped() = tapped.invoke()

}
