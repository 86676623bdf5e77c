/*
 * Joins the title, identity and enabled contracts into one view-model type, and adds a factory
 * that builds a fixed instance from plain values.
 */
package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import java.util.UUID
import renlabex.utility.extension.toOptional

interface StandardTextViewModel : TitleViewModel, UniqueIdentifiableViewModel, EnabledViewModel

fun SimpleStandardTextViewModel(
    uniqueId: Any = UUID.randomUUID(),
    title: String? = null,
    enabled: Boolean = true
): SimpleStandardTextViewModel {
    // Both streams emit one value and complete, so nothing changes later.
    val titleObservable = Observable.just<Optional<out CharSequence>>(title.toOptional())
    val enabledObservable = Observable.just(enabled)

    return SimpleStandardTextViewModel(
        uniqueId = uniqueId,
        titleObservable = titleObservable,
        enabledObservable = enabledObservable
    )
}
