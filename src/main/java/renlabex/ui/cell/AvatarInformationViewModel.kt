/*
 * Avatar view model that also exposes an optional information colour and icon.
 */
package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable
import java.util.Optional

interface AvatarInformationViewModel : AvatarViewModel {
    @Suppress("unused")
    val informationColorObservable: Observable<Optional<ColorSource>>
    val informationIconObservable: Observable<Optional<ImageSource>>
}
