/*
 * Open accessory model for a switch cell, holding checked and enabled streams plus a setValue
 * callback, and handing itself to the StandardSwitchView inflated from the switch layout.
 */
package com.renlabex.common.android.ui.base.viewmodel.cell

import android.view.View
import com.renlabex.common.android.R
import com.renlabex.common.android.ui.cell.StandardAccessoryViewModel
import io.reactivex.rxjava3.core.Observable

open class SimpleSwitchStandardAccessoryViewModel(

    open val checkedObservable: Observable<Boolean>,

    open val enabledObservable: Observable<Boolean> = Observable.just(true),

    open val setValue: (Boolean) -> Unit

) : StandardAccessoryViewModel {

    override fun layoutResourceId() = R.layout.standard_switch_accessory

    override fun prepareView(view: View) {
        (view as StandardSwitchView).viewModel = this
    }
}
