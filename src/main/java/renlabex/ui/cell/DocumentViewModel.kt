/*
 * Adds an optional image and an optional size text to the title, enabled and tap behaviour that a
 * document row displays.
 */
package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable
import java.util.Optional

interface DocumentViewModel : TitleViewModel, EnabledViewModel, TappableViewModel {
    val imageObservable: Observable<Optional<ImageSource>>
    val sizeObservable: Observable<Optional<out CharSequence>>
}
