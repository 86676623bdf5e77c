/*
 * Builds a SimpleStandardCellViewModel from fixed values, turning each into a single-value
 * Observable so static cells can use the stream-based model.
 */
package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable
import java.util.UUID
import renlabex.ui.ViewState
import renlabex.utility.extension.toOptional

/**
 * Nullable inputs (title, subtitle, avatar, end accessory) become Optionals, so a null argument
 * makes its stream emit one empty Optional. The id defaults to a new random UUID on each call.
 */
fun SimpleStandardCellViewModel(
    uniqueId: Any = UUID.randomUUID(),
    title: CharSequence? = null,
    subtitle: CharSequence? = null,
    avatarImage: ImageSource? = null,
    listItemType: ListItemType = ListItemType.SingleLine,
    viewState: ViewState = ViewState.Normal,
    endAccessory: StandardAccessoryViewModel? = null,
    isSelected: Boolean = false,
    tapped: () -> Unit = {}
) = SimpleStandardCellViewModel(
    uniqueId,
    titleObservable = Observable.just(title.toOptional()),
    subtitleObservable = Observable.just(subtitle.toOptional()),
    avatarImageObservable = Observable.just(avatarImage.toOptional()),
    listItemTypeObservable = Observable.just(listItemType),
    viewStateObservable = Observable.just(viewState),
    endAccessoryViewModelObservable = Observable.just(endAccessory.toOptional()),
    isSelectedObservable = Observable.just(isSelected),
    tapped = tapped
)
