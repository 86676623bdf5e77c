/*
 * Supplies the two streams LinkedPostButtonView switches to: post model and optional accessory,
 * empty meaning hidden.
 */
package com.renlabex.common.android.ui.cell

import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

interface LinkedPostButtonViewModel {
    val linkedPostViewModelObservable: Observable<LinkedPostViewModel>
    val endAccessoryViewModelObservable: Observable<Optional<StandardAccessoryViewModel>>
}
