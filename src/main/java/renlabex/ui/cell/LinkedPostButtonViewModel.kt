/*
 * Supplies a linked-post button's two streams: linked-post models and optional trailing accessory
 * models.
 */
package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

interface LinkedPostButtonViewModel {
    val linkedPostViewModelObservable: Observable<LinkedPostViewModel>
    val endAccessoryViewModelObservable: Observable<Optional<StandardAccessoryViewModel>>
}
