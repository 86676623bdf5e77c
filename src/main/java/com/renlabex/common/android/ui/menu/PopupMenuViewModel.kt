/*
 * Holds the ordered entries a popup menu is built from.
 */
package com.renlabex.common.android.ui.menu

interface PopupMenuViewModel {
    val items: List<PopupMenuItemViewModel>
}
