/*
 * Builds a drop-down view model from fixed values, each wrapped in a single-item observable, so
 * the cell shows them once.
 */
@file:JvmName("StandardDropDownViewModelKt")

package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable
import java.util.UUID
import renlabex.ui.ViewState
import renlabex.utility.extension.toOptional

/**
 * Shares its name with the class it returns, so SimpleStandardDropDownViewModel(values =
 * listOf("A", "B")) gets a random id, no value or hint, Normal state and a setValue that does
 * nothing.
 */
fun SimpleStandardDropDownViewModel(
    uniqueId: Any = UUID.randomUUID(),
    value: String? = null,
    hint: CharSequence? = null,
    values: List<String>,
    viewState: ViewState = ViewState.Normal,
    setValue: (String) -> Unit = {}
): SimpleStandardDropDownViewModel {
    return SimpleStandardDropDownViewModel(
        uniqueId = uniqueId,
        valueObservable = Observable.just(value.toOptional()),
        hintObservable = Observable.just(hint.toOptional()),
        valuesObservable = Observable.just(values),
        viewStateObservable = Observable.just(viewState),
        setValue = setValue
    )
}
