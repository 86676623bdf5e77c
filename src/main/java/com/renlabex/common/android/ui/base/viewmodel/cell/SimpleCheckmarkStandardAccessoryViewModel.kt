/*
 * Accessory model that inflates the checkmark layout and hands itself to a StandardCheckmarkView,
 * which shows or hides the check from checkedObservable.
 */
package com.renlabex.common.android.ui.base.viewmodel.cell

import android.view.View
import com.renlabex.common.android.R
import com.renlabex.common.android.ui.cell.StandardAccessoryViewModel
import io.reactivex.rxjava3.core.Observable

class SimpleCheckmarkStandardAccessoryViewModel(
    val checkedObservable: Observable<Boolean>
) : StandardAccessoryViewModel {

    override fun layoutResourceId() = R.layout.standard_checkmark_accessory

    /**
     * The view passed must be a StandardCheckmarkView; any other view makes the cast throw
     * ClassCastException.
     */
    override fun prepareView(view: View) {
        (view as StandardCheckmarkView).viewModel = this
    }
}
