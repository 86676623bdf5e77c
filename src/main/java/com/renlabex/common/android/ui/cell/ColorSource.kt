/*
 * Sealed base for color sources such as ColorInt and ColorRes, letting a when match them by
 * subclass.
 */
package com.renlabex.common.android.ui.cell

sealed class ColorSource
