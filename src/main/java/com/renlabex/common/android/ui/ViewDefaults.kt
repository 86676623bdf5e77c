/*
 * Supplies resource ids for accent and error colors, media placeholders, and one-, two- and
 * three-line item heights.
 */
package com.renlabex.common.android.ui

interface ViewDefaults {

    val accentColorResId: Int

    val errorColorResId: Int

    val circleMediaPlaceholderResId: Int

    val mediaPlaceholderColorResId: Int

    val singleLineItemHeightResId: Int

    val twoLineItemHeightResId: Int

    val threeLineItemHeightResId: Int
}
