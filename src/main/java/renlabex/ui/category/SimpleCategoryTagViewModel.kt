/*
 * Holds a category chip's display data as plain values. The secondary constructor takes raw
 * resource ids and wraps them: the color ids become ColorRes, and the icon id becomes a Drawable.
 */
package renlabex.ui.category

import renlabex.ui.cell.ColorRes
import renlabex.ui.cell.ColorSource
import renlabex.ui.cell.Drawable

open class SimpleCategoryTagViewModel(
    override val message: String,
    override val icon: Drawable? = null,
    override val backgroundColor: ColorSource,
    override val foregroundColor: ColorSource,
    override val imageTintColor: ColorSource?
) : CategoryTagViewModel {

    /**
     * Null optional ids give a null icon or a null tint. For example, omitting imageColorResId
     * leaves imageTintColor null, so the chip icon is not tinted.
     */
    constructor(
        message: String,
        iconResId: Int? = null,
        @androidx.annotation.ColorRes
        backgroundColorResId: Int,
        @androidx.annotation.ColorRes
        foregroundColorResId: Int,
        @androidx.annotation.ColorRes
        imageColorResId: Int? = null
    ) : this(
        message = message,
        icon = iconResId?.let(::Drawable),
        backgroundColor = ColorRes(backgroundColorResId),
        foregroundColor = ColorRes(foregroundColorResId),
        imageTintColor = imageColorResId?.let(::ColorRes)
    )
}
