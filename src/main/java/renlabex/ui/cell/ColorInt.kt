/*
 * Colour given directly as a packed colour int.
 */
package renlabex.ui.cell

data class ColorInt(val colorInt: Int) : ColorSource()
