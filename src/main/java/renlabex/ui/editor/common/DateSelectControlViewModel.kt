/*
 * Contract for a date selector control, supplying an optional title, an enabled flag and a view
 * state as Rx streams.
 */
package renlabex.ui.editor.common

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.ViewState

interface DateSelectControlViewModel {
    val titleObservable: Observable<Optional<String>>
    val enabledObservable: Observable<Boolean>
    val viewStateObservable: Observable<ViewState>
}
