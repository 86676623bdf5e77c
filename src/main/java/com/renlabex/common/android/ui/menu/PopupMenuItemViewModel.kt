/*
 * Describes one popup menu entry: its label, an optional icon with an optional tint, and the tap
 * action from TappableViewModel.
 */
package com.renlabex.common.android.ui.menu

import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.TappableViewModel

interface PopupMenuItemViewModel : TappableViewModel {
    val label: CharSequence
    val icon: ImageSource?
    val iconTint: ColorSource?
}
