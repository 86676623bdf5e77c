/*
 * Implements the selector item view model with a random UUID as its default identity and an empty
 * title by default. Tap handling is delegated to the supplied closure.
 */
package com.renlabex.education.android.ui.userSelector.classroomSelector

import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable
import java.util.UUID

/**
 * Implementation of [ClassroomSelectorItemViewModel].
 */
class ClassroomSelectorItemViewModelImpl(
    override val uniqueId: Any = UUID.randomUUID(),
    override val titleObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty()),
    private val tappedClosure: () -> Unit
) : ClassroomSelectorItemViewModel {
    override fun tapped() {
        tappedClosure()
    }
}
