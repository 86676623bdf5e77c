/*
 * Popup menu view model that simply holds a fixed list of items.
 */
package renlabex.ui.menu

class SimplePopupMenuViewModel(
    override val items: List<PopupMenuItemViewModel>
) : PopupMenuViewModel
