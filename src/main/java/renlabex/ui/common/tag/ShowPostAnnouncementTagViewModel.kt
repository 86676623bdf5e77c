/*
 * Builds a category tag from the localized urgent_announcement string, an icon drawable and three
 * yellow banner color resources.
 */
package renlabex.ui.common.tag

import android.content.Context
import renlabex.R
import renlabex.ui.category.SimpleCategoryTagViewModel
import renlabex.ui.cell.ColorRes
import renlabex.ui.cell.Drawable

/**
 * Every argument is fixed, so each instance gets the same look.
 */
class ShowPostAnnouncementTagViewModel(context: Context) :
    SimpleCategoryTagViewModel(
        context.getString(R.string.urgent_announcement),
        Drawable(R.drawable.ic_urgent_announcement),
        ColorRes(R.color.banner_yellow_background),
        ColorRes(R.color.banner_yellow_foreground),
        ColorRes(R.color.banner_yellow_foreground)
    )
