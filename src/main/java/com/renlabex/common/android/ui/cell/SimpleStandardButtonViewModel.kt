/*
 * Builds a button view model from constructor streams. By default it emits an empty title, enabled
 * and the normal button type, one value each.
 */
package com.renlabex.common.android.ui.cell

import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable
import java.util.UUID

open class SimpleStandardButtonViewModel(
    override val uniqueId: Any = UUID.randomUUID(),
    override val titleObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty()),
    override val enabledObservable: Observable<Boolean> = Observable.just(true),
    override val buttonTypeObservable: Observable<ButtonType> = Observable.just(ButtonType.Normal),
    private val tapped: () -> Unit = {},
) : StandardButtonViewModel {

    // Forwards the tap to the supplied lambda, which defaults to a no-op.
    override fun tapped() = tapped.invoke()
}
