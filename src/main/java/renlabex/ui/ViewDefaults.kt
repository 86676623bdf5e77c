/*
 * Supplies view defaults as resource IDs: a media placeholder color, one-, two- and three-line
 * item heights, a circle placeholder drawable, and accent and error colors.
 */
package renlabex.ui

import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes

interface ViewDefaults {

    val mediaPlaceholderColorResId: Int

    @get:DimenRes
    val singleLineItemHeightResId: Int

    @get:DimenRes
    val twoLineItemHeightResId: Int

    @get:DimenRes
    val threeLineItemHeightResId: Int

    @get:DrawableRes
    val circleMediaPlaceholderResId: Int

    @get:ColorInt
    val accentColorResId: Int

    @get:ColorInt
    val errorColorResId: Int
}
