@file:JvmName("StandardTextFieldViewModelKt")

package com.renlabex.common.android.ui.cell

import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.core.Observable
import java.util.UUID

/**
 * Wraps each fixed value in a single-item Observable, so the view model emits once and never
 * updates. The default uniqueId is a fresh random UUID, so two calls without one never share a
 * diff identity.
 */
fun SimpleStandardTextFieldViewModel(
    /** A unique identifier for this view model. */
    uniqueId: Any = UUID.randomUUID(),
    /** Default text value. */
    text: String? = null,
    /** The hint if [text] is null or empty. */
    hint: CharSequence? = null,
    /** Defaults to [ViewState.Normal]. */
    viewState: ViewState = ViewState.Normal,
    /** The [InputType]. */
    inputType: InputType = InputType.SingleLine(),
    /** The called method of [StandardTextFieldViewModel.textObservable]. */
    setText: (String) -> Unit = {}
): SimpleStandardTextFieldViewModel = SimpleStandardTextFieldViewModel(
        uniqueId = uniqueId,
        text = Observable.just(text.toOptional()),
        hint = Observable.just(hint.toOptional()),
        viewState = Observable.just(viewState),
        inputType = Observable.just(inputType),
        setText = setText
)
