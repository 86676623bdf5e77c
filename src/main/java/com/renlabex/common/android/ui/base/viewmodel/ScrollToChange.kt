/*
 * Scroll target for a list: an item by diff id, the top or the bottom.
 */
package com.renlabex.common.android.ui.base.viewmodel

sealed class ScrollToChange {
  data class Item(val diffId: Any) : ScrollToChange()
  data object Top : ScrollToChange()
  data object Bottom : ScrollToChange()
}
