/*
 * Defines a view model that exposes an optional title stream, and adds a factory that wraps a
 * fixed title.
 */
package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import java.util.UUID
import renlabex.utility.extension.toOptional

interface TitleViewModel {

    val titleObservable: Observable<Optional<out CharSequence>>
}

fun SimpleTitleViewModel(
    uniqueId: Any = UUID.randomUUID(),
    title: CharSequence? = null
): SimpleTitleViewModel {
    // The title is emitted once, and uniqueId is passed through untouched.
    val titleObservable: Observable<Optional<out CharSequence>> = Observable.just(title.toOptional())

    return SimpleTitleViewModel(
        uniqueId = uniqueId,
        titleObservable = titleObservable
    )
}
