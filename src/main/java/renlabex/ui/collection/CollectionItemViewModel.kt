/*
 * Describes one collection entry as streams of icon, title, subtitle, selection and visibility,
 * plus a tap callback that the toolbar invokes when the entry's tab is selected.
 */
package renlabex.ui.collection

import com.davemorrissey.labs.subscaleview.ImageSource
import io.reactivex.rxjava3.core.Observable
import java.util.Optional

interface CollectionItemViewModel {

    val iconObservable: Observable<Optional<ImageSource>>

    val subtitleObservable: Observable<Optional<String>>

    val titleObservable: Observable<Optional<out CharSequence>>

    val isSelectedObservable: Observable<Boolean>

    val isVisibleObservable: Observable<Boolean>

    fun tapped()
}
