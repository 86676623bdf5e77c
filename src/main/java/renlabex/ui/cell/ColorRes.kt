/*
 * Colour given as a resource ID, resolved when applied.
 */
package renlabex.ui.cell

data class ColorRes(@androidx.annotation.ColorRes val colorResId: Int) : ColorSource()
