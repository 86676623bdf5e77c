/*
 * Defines what a text-field cell reads (text, hint, input type, view state and enabled flag) and
 * the setText callback for changes.
 */
package com.renlabex.common.android.ui.cell

import com.renlabex.common.android.ui.ViewStateViewModel
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

interface StandardTextFieldViewModel : UniqueIdentifiableViewModel, ViewStateViewModel, EnabledViewModel {
    val textObservable: Observable<Optional<String>>
    val hintObservable: Observable<Optional<out CharSequence>>
    val inputTypeObservable: Observable<InputType>

    fun setText(text: String)
}
