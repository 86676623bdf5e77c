/*
 * Plain classroom selector item with a random UUID id and a single empty title by default, whose
 * taps are forwarded to the given closure.
 */
package renlabex.ui.userSelector.classroomSelector

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import java.util.UUID

class ClassroomSelectorItemViewModelImpl(
    override val uniqueId: Any = UUID.randomUUID(),
    override val titleObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty()),
    private val tappedClosure: () -> Unit
) : ClassroomSelectorItemViewModel {

    override fun tapped() {
        tappedClosure()
    }
}
