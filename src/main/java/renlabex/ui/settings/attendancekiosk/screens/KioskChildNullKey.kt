/*
 * Key function that ignores its argument and always returns null.
 */
package renlabex.ui.settings.attendancekiosk.screens

internal object KioskChildNullKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
