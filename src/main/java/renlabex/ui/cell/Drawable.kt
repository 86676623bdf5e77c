/*
 * Image source backed by a drawable resource id, with an optional tint.
 */
package renlabex.ui.cell

data class Drawable(val drawableResId: Int, val tintColor: ColorSource? = null) : ImageSource()
