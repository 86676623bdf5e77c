/*
 * Exposes the ordered list of entries that a popup menu shows.
 */
package renlabex.ui.menu

interface PopupMenuViewModel {
    val items: List<PopupMenuItemViewModel>
}
