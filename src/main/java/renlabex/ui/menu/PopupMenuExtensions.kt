/*
 * Shows the popup menu with the app's default popup menu theme.
 */
package renlabex.ui.menu

import android.view.View
import renlabex.R

fun PopupMenuViewModel.showPopupMenu(anchor: View) {
    showPopupMenu(anchor, R.style.Theme_Education_PopupMenu)
}
