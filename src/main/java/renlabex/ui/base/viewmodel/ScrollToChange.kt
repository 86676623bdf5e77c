/*
 * Scroll targets: the list bottom, the list top, or an item matched by its diff id.
 */
package renlabex.ui.base.viewmodel

sealed class ScrollToChange {
  data object Bottom : ScrollToChange()
  data class Item(val diffId: Any) : ScrollToChange()
  data object Top : ScrollToChange()
}
