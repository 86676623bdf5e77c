package renlabex.utility.extension

import android.content.Context
import android.util.TypedValue

import androidx.core.content.ContextCompat

fun Context.resolveColorAttr(colorAttr: Int): Int {
    val value = resolveThemeAttr(colorAttr)
    // A resource reference is preferred; otherwise the raw data is the colour value itself.
    return if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
}

fun Context.resolveThemeAttr(attrRes: Int): TypedValue {
    val value = TypedValue()
    // Passing true follows references, so an attribute pointing at another attribute resolves to
    // its final value.
    theme.resolveAttribute(attrRes, value, true)
    return value
}
