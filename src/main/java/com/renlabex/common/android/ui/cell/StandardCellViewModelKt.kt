/*
 * Creates a standard cell view model from fixed values, each wrapped in an observable that emits
 * once, and turns nullable inputs into Optionals so an absent title, subtitle, avatar or accessory
 * travels as an empty value.
 */
@file:JvmName("StandardCellViewModelKt")

package com.renlabex.common.android.ui.cell

import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.utility.extension.toOptional

import io.reactivex.rxjava3.core.Observable

import java.util.UUID

/**
 * The defaults give a single-line, normal-state, unselected cell that does nothing on tap; for
 * example, passing only title = "Inbox" yields subtitle, avatar and accessory observables that
 * each emit an empty Optional.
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
    uniqueId = uniqueId,
    titleObservable = Observable.just(title.toOptional()),
    subtitleObservable = Observable.just(subtitle.toOptional()),
    avatarImageObservable = Observable.just(avatarImage.toOptional()),
    listItemTypeObservable = Observable.just(listItemType),
    viewStateObservable = Observable.just(viewState),
    endAccessoryObservable = Observable.just(endAccessory.toOptional()),
    isSelectedObservable = Observable.just(isSelected),
    tapped = tapped
)
