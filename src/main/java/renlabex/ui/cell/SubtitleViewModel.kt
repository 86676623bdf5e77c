/*
 * Extends a titled view model with a second, optional text stream.
 */
package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable
import java.util.Optional

interface SubtitleViewModel : TitleViewModel {

    val subtitleObservable: Observable<Optional<out CharSequence>>
}
