/*
 * Inbox cell model: standard cell and avatar information streams, plus an optional date text
 * stream.
 */
package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable
import java.util.Optional

interface InboxStandardCellViewModel : StandardCellViewModel, AvatarInformationViewModel {
    val dateObservable: Observable<Optional<out CharSequence>> // TODO: Make a DateTimeViewModel too?
}
