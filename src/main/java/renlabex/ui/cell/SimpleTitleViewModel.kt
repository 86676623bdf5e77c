/*
 * Holds a title observable and id for TitleViewModel; by default it emits one empty title and uses
 * a random UUID.
 */
package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import java.util.UUID

class SimpleTitleViewModel(
    override val uniqueId: Any = UUID.randomUUID(),
    override val titleObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty()),
) : TitleViewModel, UniqueIdentifiableViewModel
