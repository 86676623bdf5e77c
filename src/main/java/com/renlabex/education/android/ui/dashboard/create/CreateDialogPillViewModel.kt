/*
 * Defines what a pill view reads from its model: a title string resource, an optional drawable
 * icon, and a tap callback.
 */
package com.renlabex.education.android.ui.dashboard.create

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

internal interface CreateDialogPillViewModel {
    @get:StringRes val titleResId: Int
    @get:DrawableRes val iconResId: Int?
    fun tapped()
}
