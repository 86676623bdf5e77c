package com.renlabex.common.android.ui.cell

import com.renlabex.common.android.ui.ViewStateViewModel
import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable

/**
 * ViewModel for a date picker designed to conform to the Material Design specification.
 *
 * Useful type to implement to eliminate some boilerplate using ViewHolder types.
 */
interface StandardDatePickerViewModel : UniqueIdentifiableViewModel, ViewStateViewModel, EnabledViewModel {

    /**
     * An empty Optional clears the hint.
     */
    val hintObservable: Observable<Optional<out CharSequence>>
    val textObservable: Observable<Optional<String>>

    /**
     * Called on a text tap, when the field gains focus, and on an end icon tap, so it may run more
     * than once for one user action.
     */
    fun selectDate()
}
