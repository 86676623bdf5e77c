/*
 * Plain holder for the category chip's data that takes colors either as ready sources or as
 * resource ids.
 */
package com.renlabex.education.android.ui.category

import com.renlabex.common.android.ui.cell.ColorRes
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.ui.cell.Drawable

open class SimpleCategoryTagViewModel(
    override val message: String,
    override val icon: Drawable? = null,
    override val backgroundColor: ColorSource,
    override val foregroundColor: ColorSource,
    override val imageTintColor: ColorSource?,
) : CategoryTagViewModel {

    /**
     * Resource-id convenience form that wraps each id as a color or drawable source; leaving the
     * icon or tint id null gives a chip with no icon or no tint.
     */
    constructor(
        message: String,
        iconResId: Int? = null,
        backgroundColorResId: Int,
        foregroundColorResId: Int,
        imageColorResId: Int? = null,
    ) : this(
        message = message,
        icon = iconResId?.let { Drawable(it) },
        backgroundColor = ColorRes(backgroundColorResId),
        foregroundColor = ColorRes(foregroundColorResId),
        imageTintColor = imageColorResId?.let { ColorRes(it) },
    )
}
