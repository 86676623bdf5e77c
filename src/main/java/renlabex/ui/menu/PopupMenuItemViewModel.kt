/*
 * Describes one popup menu entry: a tappable label with an optional icon and icon tint.
 */
package renlabex.ui.menu

import renlabex.ui.cell.ColorSource
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.TappableViewModel

interface PopupMenuItemViewModel : TappableViewModel {
    val label: CharSequence
    val icon: ImageSource?
    val iconTint: ColorSource?
}
