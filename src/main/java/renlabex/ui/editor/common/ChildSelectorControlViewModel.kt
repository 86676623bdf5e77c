/*
 * Contract for a child selector control, supplying optional display name, avatar images, text and
 * an overall view state as Rx streams.
 */
package renlabex.ui.editor.common

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.ViewState
import renlabex.ui.cell.ImageSource

interface ChildSelectorControlViewModel {
    val displayNameObservable: Observable<Optional<out CharSequence>>
    val avatarUrlsObservable: Observable<List<Optional<ImageSource>>>
    val textObservable: Observable<Optional<out CharSequence>>

    val viewStateObservable: Observable<ViewState>
}
