/*
 * Turns a per-child content-type function into an index lookup over the given list.
 */
package renlabex.ui.settings.attendancekiosk.screens

import renlabex.data.api.KioskChild

internal class KioskChildContentTypeAt(
    private val contentType: (KioskChild) -> Any?,
    private val items: List<KioskChild>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
