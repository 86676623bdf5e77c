/*
 * Describes an accessory view: the layout to inflate and how to fill it.
 */
package com.renlabex.common.android.ui.cell

import android.view.View
import androidx.annotation.LayoutRes

interface StandardAccessoryViewModel {
    @LayoutRes
    fun layoutResourceId(): Int

    fun prepareView(accessoryView: View)
}
