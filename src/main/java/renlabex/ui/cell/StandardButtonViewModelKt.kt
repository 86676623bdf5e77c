/*
 * Builds a SimpleStandardButtonViewModel from fixed values, wrapping each in a single-value
 * Observable.
 */
package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable
import java.util.UUID
import renlabex.utility.extension.toOptional

fun SimpleStandardButtonViewModel(
    uniqueId: Any = UUID.randomUUID(),
    title: CharSequence? = null,
    enabled: Boolean = true,
    buttonType: ButtonType = ButtonType.Normal,
    tapped: () -> Unit = {}
): SimpleStandardButtonViewModel {
    // The nullable title is wrapped as an Optional, and by default each call gets a fresh random
    // UUID as its id.
    return SimpleStandardButtonViewModel(
        uniqueId,
        titleObservable = Observable.just(title.toOptional()),
        enabledObservable = Observable.just(enabled),
        buttonTypeObservable = Observable.just(buttonType),
        tapped = tapped,
    )
}
