/*
 * Extends the avatar view model with an information icon and its color, each streamed as a
 * possibly empty optional.
 */
package com.renlabex.common.android.ui.cell

import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable

interface AvatarInformationViewModel: AvatarViewModel {
    val informationIconObservable: Observable<Optional<ImageSource>>
    val informationColorObservable: Observable<Optional<ColorSource>>
}
