/*
 * Implements a popup menu item from constructor values. tapped() runs the tapped lambda, which
 * does nothing by default.
 */
package com.renlabex.common.android.ui.menu

import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.ui.cell.ImageSource

class SimplePopupMenuItemViewModel(
    override val label: CharSequence,
    override val icon: ImageSource? = null,
    override val iconTint: ColorSource? = null,
    val tapped: () -> Unit = {}
) : PopupMenuItemViewModel {
    override fun tapped() = tapped.invoke()
}
