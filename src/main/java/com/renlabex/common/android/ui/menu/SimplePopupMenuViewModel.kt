/*
 * Popup menu model that only holds the list of items it is given.
 */
package com.renlabex.common.android.ui.menu

class SimplePopupMenuViewModel(override val items: List<PopupMenuItemViewModel>) : PopupMenuViewModel
