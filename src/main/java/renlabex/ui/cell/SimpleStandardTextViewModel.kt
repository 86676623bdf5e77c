/*
 * Holds constructor-supplied observables for StandardTextViewModel; by default they emit one empty
 * title and enabled true, with a random UUID id.
 */
package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import java.util.UUID

open class SimpleStandardTextViewModel(
    override val uniqueId: Any = UUID.randomUUID(),
    override val titleObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty()),
    override val enabledObservable: Observable<Boolean> = Observable.just(true),
) : StandardTextViewModel
