package com.renlabex.common.android.utility.extension

import android.content.Context
import android.util.TypedValue

import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat

fun Context.resolveColorAttr(@AttrRes colorAttr: Int): Int {
    val resolvedAttr = resolveThemeAttr(colorAttr)
    // A resource id means the attribute points at a color resource; otherwise data is taken as the
    // value, and it is returned directly as the color.
    val colorRes = if (resolvedAttr.resourceId != 0) resolvedAttr.resourceId else resolvedAttr.data
    return if (resolvedAttr.resourceId != 0) ContextCompat.getColor(this, colorRes) else colorRes
}

fun Context.resolveThemeAttr(attrRes: Int): TypedValue {
    val typedValue = TypedValue()
    val theme = theme
    // Passing true follows attribute references until a final value is reached.
    theme.resolveAttribute(attrRes, typedValue, true)
    return typedValue
}
