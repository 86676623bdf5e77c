/*
 * Defines the contract a drop-down cell reads from, plus a factory that builds a static model
 * whose streams each emit one fixed value.
 */
package com.renlabex.common.android.ui.cell

import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.ViewStateViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.core.Observable
import java.util.UUID

interface StandardDropDownViewModel : UniqueIdentifiableViewModel, ViewStateViewModel, EnabledViewModel {
    val valueObservable: Observable<Optional<String>>
    val hintObservable: Observable<Optional<out CharSequence>>
    val valuesObservable: Observable<List<String>>

    fun setValue(value: String)
}

/**
 * Each call gets a fresh random id unless uniqueId is given. The default setValue ignores picks,
 * so selections go nowhere unless a handler is passed.
 */
fun SimpleStandardDropDownViewModel(
    uniqueId: Any = UUID.randomUUID(),
    value: String? = null,
    hint: CharSequence? = null,
    values: List<String>,
    viewState: ViewState = ViewState.Normal,
    setValue: (String) -> Unit = {},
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
