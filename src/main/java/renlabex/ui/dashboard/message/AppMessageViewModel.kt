/*
 * Contract for an app message view: streams for title, style, working state and action list, a
 * swipe input, and a single-value dismissal signal.
 */
package renlabex.ui.dashboard.message

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import java.util.Optional

interface AppMessageViewModel {
    val dismissSingle: Single<Unit>
    fun swiped()
    val titleObservable: Observable<Optional<out CharSequence>>
    val styleObservable: Observable<AppMessageViewStyle>
    val workingObservable: Observable<Boolean>
    val actionViewModelsObservable: Observable<List<AppMessageActionViewModel>>
}
