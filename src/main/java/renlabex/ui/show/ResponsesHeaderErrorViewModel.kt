/*
 * Error model exposing optional title and action text as Observables, plus an action() callback.
 */
package renlabex.ui.show

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

interface ResponsesHeaderErrorViewModel {

    val titleObservable: Observable<Optional<out CharSequence>>
    val actionObservable: Observable<Optional<out CharSequence>>

    fun action()
}
