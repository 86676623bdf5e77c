/*
 * Builds a selectable cell for one educator from a stream of preview data. The title follows the
 * preview's spanned display name, and the image follows its medium profile URL, empty when absent
 * and with repeats dropped. One checkmark accessory switches to each new preview's selection
 * stream. All three streams are observed on main, and a tap runs the supplied callback, which does
 * nothing by default.
 */
package com.renlabex.education.android.ui.educatorselector

import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.ui.base.viewmodel.cell.SimpleCheckmarkStandardAccessoryViewModel
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.ui.cell.SimpleStandardCellViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.data.service.storieseducator.StoriesEducatorPreview
import io.reactivex.rxjava3.core.Observable

/**
 * The title, image and checkmark each derive their own stream from previewObservable, so each
 * subscribes to it separately.
 */
internal class StoryEducatorSelectorStandardCellViewModel(
    userDescriptor: UserDescriptor,
    previewObservable: Observable<StoriesEducatorPreview>,
    tapped: () -> Unit = {}
) : SimpleStandardCellViewModel(
    userDescriptor = userDescriptor,
    title = previewObservable
        .map { it.spannedDisplayName.toOptional() }
        .observeOnMain(),
    imageSource = previewObservable
        .map<Optional<ImageSource>> { preview -> preview.profileMedium?.imageUrl?.let(::ImageUrl).toOptional() }
        .distinctUntilChanged()
        .observeOnMain(),
    // The checkmark accessory is created once and follows the selection state itself
    nextAccessory = Observable.just(
        SimpleCheckmarkStandardAccessoryViewModel(
            previewObservable
                .switchMap { it.isSelectedObservable() }
                .distinctUntilChanged()
                .observeOnMain()
        ).toOptional()
    ),
    onTapped = tapped
)
