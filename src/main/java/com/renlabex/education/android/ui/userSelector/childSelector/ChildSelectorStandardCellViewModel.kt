/*
 * Builds a child row model for the selector from a ChildDescriptor and a stream of
 * EditorChildPreview values. It gives the base SimpleStandardCellViewModel derived streams for the
 * display name, the avatar image, the view state and a checkmark accessory. Each of those streams
 * maps the latest preview and delivers on the main thread through observeOnMain. It also
 * implements AvatarInformationViewModel through the icon and color parameters, which the cell
 * combines into its badge.
 */
package com.renlabex.education.android.ui.userSelector.childSelector

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.base.viewmodel.cell.SimpleCheckmarkStandardAccessoryViewModel
import com.renlabex.common.android.ui.cell.AvatarInformationViewModel
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.ui.cell.ListItemType
import com.renlabex.common.android.ui.cell.SimpleStandardCellViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

/**
 * The view state is Normal when the child can be selected or is already selected, and Disabled
 * otherwise; for example, canSelect false with isSelected true stays Normal. switchMap moves to
 * the streams of each new preview, and distinctUntilChanged stops repeated states from being
 * emitted. The image Optional is empty when profileMedium or its imageUrl is null. The checkmark
 * accessory is created once and tracks isSelected of the latest preview. By default the row is
 * SingleLine, with no subtitle, no information icon or color, and a tap that does nothing.
 */
open class ChildSelectorStandardCellViewModel(
    descriptor: ChildDescriptor,
    previewObservable: Observable<out EditorChildPreview>,
    listItemTypeObservable: Observable<ListItemType> = Observable.just(ListItemType.SingleLine),
    override val subtitleObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty()),
    override val informationIconObservable: Observable<Optional<ImageSource>> = Observable.just(Optional.empty()),
    override val informationColorObservable: Observable<Optional<ColorSource>> = Observable.just(Optional.empty()),
    tapped: () -> Unit = {}
) : SimpleStandardCellViewModel(
    descriptor,
    previewObservable.map { it.spannedDisplayName.toOptional() }.observeOnMain(),
    imageUrlObservable = previewObservable.map<Optional<ImageSource>> { preview ->
        preview.profileMedium?.imageUrl?.let { ImageUrl(it) }.toOptional()
    }.observeOnMain(),
    listItemTypeObservable = listItemTypeObservable,
    viewStateObservable = previewObservable.switchMap { preview ->
        Observable.combineLatest(
            preview.canSelectObservable,
            preview.isSelectedObservable,
            BiFunction { canSelect, isSelected ->
                if (canSelect || isSelected) ViewState.Normal else ViewState.Disabled
            }
        )
    }.distinctUntilChanged().observeOnMain(),
    accessoryViewModelObservable = Observable.just(
        SimpleCheckmarkStandardAccessoryViewModel(
            previewObservable.switchMap { it.isSelectedObservable }.distinctUntilChanged().observeOnMain()
        ).toOptional()
    ),
    tapped = tapped
), AvatarInformationViewModel
