/*
 * Generic accessory view model that reports a layout resource and lets an optional closure set up
 * the inflated view. When the closure is null, prepareView does nothing.
 */
package com.renlabex.education.android.ui.base.viewmodel.cell

import android.view.View
import com.renlabex.common.android.ui.cell.StandardAccessoryViewModel

open class StandardLayoutAccessoryViewModel(private val layoutResourceId: Int, private val prepareViewClosure: ((View) -> Unit)?) : StandardAccessoryViewModel {
    override fun layoutResourceId() = layoutResourceId

    override fun prepareView(view: View) {
        prepareViewClosure?.invoke(view)
    }
}
