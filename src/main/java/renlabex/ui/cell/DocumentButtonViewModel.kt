/*
 * Declares the two streams a document button view binds: the document content and an accessory
 * that may be absent.
 */
package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable
import java.util.Optional

interface DocumentButtonViewModel {
    val documentViewModelObservable: Observable<DocumentViewModel>
    val endAccessoryViewModelObservable: Observable<Optional<StandardAccessoryViewModel>>
}
