/*
 * Builds a button model from streams for its title, enabled state and type, defaulting to an empty
 * title, enabled and Normal.
 */
package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import java.util.UUID

open class SimpleStandardButtonViewModel(
    override val uniqueId: Any = UUID.randomUUID(),
    override val titleObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty()),
    override val enabledObservable: Observable<Boolean> = Observable.just(true),
    override val buttonTypeObservable: Observable<ButtonType> = Observable.just(ButtonType.Normal),
    private val tapped: () -> Unit = {}
) : StandardButtonViewModel {

    // Runs the tapped lambda given to the constructor; the default does nothing, so a button built
    // without one ignores taps.
    override fun tapped() = tapped.invoke()
}
