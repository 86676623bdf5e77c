/*
 * Turns a per-child key function into an index lookup over the given list.
 */
package renlabex.ui.settings.attendancekiosk.screens

import renlabex.data.api.KioskChild

internal class KioskChildKeyAt(
    private val key: (KioskChild) -> Any?,
    private val items: List<KioskChild>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
