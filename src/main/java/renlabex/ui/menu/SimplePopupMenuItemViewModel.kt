/*
 * A popup menu item built from plain values, whose tapped() forwards to the supplied lambda; the
 * lambda does nothing by default.
 */
package renlabex.ui.menu

import renlabex.ui.cell.ColorSource
import renlabex.ui.cell.ImageSource

class SimplePopupMenuItemViewModel(
    override val label: CharSequence,
    override val icon: ImageSource? = null,
    override val iconTint: ColorSource? = null,
    val tapped: () -> Unit = {}
) : PopupMenuItemViewModel {
    override fun tapped() {
        this.tapped.invoke()
    }
}
