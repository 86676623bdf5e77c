package com.renlabex.common.android.ui.cell

import io.reactivex.rxjava3.core.Observable

/**
 * ViewModel for a button.
 *
 * Useful type to implement to eliminate some boilerplate using ViewHolder types.
 */
interface StandardButtonViewModel :
    UniqueIdentifiableViewModel,
    TitleViewModel,
    TappableViewModel,
    EnabledViewModel {

    /**
     * Emits the button style to apply; a plain value can be wrapped with Observable.just as the
     * factory does.
     */
    val buttonTypeObservable: Observable<ButtonType>
}
