/*
 * Builds a fixed tag for urgent announcements by passing a preset title, icon and yellow banner
 * colours to SimpleCategoryTagViewModel.
 */
package com.renlabex.education.android.ui.common.tag

import android.content.Context

import com.renlabex.common.android.ui.cell.ColorRes
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.education.android.R
import com.renlabex.education.android.ui.category.SimpleCategoryTagViewModel

/**
 * The title is read from the Context once, when the instance is created, and the foreground and
 * icon tint share one colour.
 */
class ShowPostAnnouncementTagViewModel(
    context: Context
) : SimpleCategoryTagViewModel(
    title = context.getString(R.string.urgent_announcement),
    iconDrawableSource = Drawable(R.drawable.ic_urgent_announcement),
    backgroundColorSource = ColorRes(R.color.banner_yellow_background),
    foregroundColorSource = ColorRes(R.color.banner_yellow_foreground),
    iconTintColorSource = ColorRes(R.color.banner_yellow_foreground)
)
