/*
 * Supplies a list cell whose title, subtitle, avatar, item type, view state, end accessory and
 * selection state each come from a stream supplied by the caller. Taps are forwarded to a lambda
 * given at construction.
 */
package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import java.util.UUID
import renlabex.ui.ViewState

/**
 * Each default stream emits one empty or neutral value and completes, so a caller passes only the
 * parts that change, such as a title that updates.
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
    private val tapped: () -> Unit = {}
) : StandardCellViewModel {

    // Forwards to the constructor lambda; the default is a no-op.
    override fun tapped() = tapped.invoke()
}
